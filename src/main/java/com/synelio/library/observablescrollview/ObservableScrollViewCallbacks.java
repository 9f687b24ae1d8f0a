package com.synelio.library.observablescrollview;

/**
 * Receives scroll position changes and touch start and end events from a Scrollable view.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called when the scroll view's scroll position changed.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the user actually touches the scroll view.
     */
    void onDownMotionEvent();

    /**
     * Called when the user finishes touching the scroll view.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
