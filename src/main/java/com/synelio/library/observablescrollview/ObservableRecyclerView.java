/*
 * Turns RecyclerView's row-based scrolling into one pixel offset and passes it, together with
 * touch start and end, to the registered callbacks. onScrolled records each visible row's height
 * by adapter position and adds up the recorded heights above the first visible row.
 * dispatchTouchEvent marks the drag and compares the offsets at touch down and release to report a
 * direction. scrollVerticallyTo uses the same offset to scroll by a pixel difference.
 */
package com.synelio.library.observablescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that reports a pixel scroll position and touch start/end to
 * ObservableScrollViewCallbacks. The position is the height of the rows above the first visible
 * one (as last measured) plus how far that row is scrolled out.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private ViewGroup mTouchInterceptionViewGroup;
    /**
     * Last seen height for each adapter position. Rows never laid out fall back to the first
     * visible row's height, so the offset is an estimate when rows differ in height.
     */
    private final SparseIntArray mChildHeights = new SparseIntArray();
    private int mScrollY;
    private int mDownScrollY;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // With nothing laid out no offset can be computed, so the previous value is kept.
        if (getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = getChildAdapterPosition(child);
            if (pos != NO_POSITION) {
                mChildHeights.put(pos, child.getHeight());
            }
        }
        View first = getChildAt(0);
        int firstPos = getChildAdapterPosition(first);
        if (firstPos == NO_POSITION) {
            return;
        }
        // How far the first visible row has slid above the top padding.
        int y = getPaddingTop() - first.getTop();
        for (int i = 0; i < firstPos; i++) {
            // Example: first visible position 3 with its top at -20, no padding, and rows 0 to 2
            // recorded at 100px each gives y = 20 + 300 = 320.
            y += mChildHeights.get(i, first.getHeight());
        }
        mScrollY = y;
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
            // Only the first callback after a touch down receives firstScroll = true.
            mFirstScroll = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // mDownScrollY records where this drag began, for the direction reported on
                    // release.
                    mFirstScroll = mDragging = true;
                    mDownScrollY = mScrollY;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mFirstScroll = mDragging = false;
                    // Example: down at 100 and up at 250 reports UP; equal values report STOP.
                    mCallbacks.onUpOrCancelMotionEvent(mScrollY > mDownScrollY ? ScrollState.UP
                            : mScrollY < mDownScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
            }
        }
        // Events still reach RecyclerView whether or not callbacks are set.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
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
        // Scrolls relative to the estimated offset: at 320, scrollVerticallyTo(100) calls
        // scrollBy(0, -220). The result is only as exact as the row-height estimate.
        scrollBy(0, scrollY - mScrollY);
    }

    /** Puts the row at position at the top of the list. */
    public void scrollVerticallyToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}
