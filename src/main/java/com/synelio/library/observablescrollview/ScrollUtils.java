package com.synelio.library.observablescrollview;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Small helpers for scroll-driven layouts.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** Returns value clamped to [minValue, maxValue]. */
    public static float getFloat(float value, float minValue, float maxValue) {
        return Math.min(maxValue, Math.max(minValue, value));
    }

    /** Runs runnable once, after the next global layout of view. */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }
}
