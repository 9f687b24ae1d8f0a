/*
 * Reports scrolling to one callbacks object. onScrollChanged passes the new scroll Y.
 * dispatchTouchEvent marks where a gesture starts and ends, and at release compares scroll Y with
 * its value at touch-down to classify the gesture. The touch handler sets mDragging and
 * mFirstScroll before the event reaches ScrollView, so scrolls caused by that gesture already see
 * them. No state is tracked until setScrollViewCallbacks has been called.
 */
package com.synelio.library.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and touch start/end to ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private ViewGroup mTouchInterceptionViewGroup;
    /**
     * True from touch-down until the first scroll callback after it, so only that one callback
     * reports a first scroll.
     */
    private boolean mFirstScroll;
    private boolean mDragging;
    private int mDownScrollY;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            // t is the new vertical offset; the horizontal values are not passed on.
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            mFirstScroll = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mDownScrollY = getScrollY();
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mFirstScroll = mDragging = false;
                    int y = getScrollY();
                    // A larger Y at release means the view scrolled further into its content,
                    // reported as UP: with touch-down at 100, release at 250 gives UP, release at
                    // 40 gives DOWN, and release at 100 gives STOP.
                    mCallbacks.onUpOrCancelMotionEvent(y > mDownScrollY ? ScrollState.UP
                            : y < mDownScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    /** Kept for the Scrollable contract; the app's interception parents are plain ViewGroups. */
    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    @Override
    public void scrollVerticallyTo(int scrollY) {
        scrollTo(0, scrollY);
    }
}
