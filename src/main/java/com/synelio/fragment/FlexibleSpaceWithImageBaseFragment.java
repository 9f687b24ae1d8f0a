package com.synelio.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.Scrollable;

/**
 * Base of the home pages whose list scrolls under a flexible header image. The list's scroll is
 * passed to updateFlexibleSpace(scrollY, view), which moves the page's own views and tells the host.
 */
public abstract class FlexibleSpaceWithImageBaseFragment<S extends Scrollable> extends Fragment
        implements ObservableScrollViewCallbacks {

    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    /** Scrolls this page's list to scrollY; threshold is the header height. */
    public abstract void setScrollY(int scrollY, int threshold);

    /** Moves this page's views for scrollY, when the page has its view. */
    public void updateFlexibleSpace(int scrollY) {
        View view = getView();
        if (view != null) {
            updateFlexibleSpace(scrollY, view);
        }
    }

    protected abstract void updateFlexibleSpace(int scrollY, View view);

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateFlexibleSpace(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
