package com.synelio.library.observablescrollview;

import android.view.ViewGroup;

/**
 * Implemented by views that report scrolling to an ObservableScrollViewCallbacks listener and can
 * also be scrolled from code.
 */
public interface Scrollable {

    /**
     * Gets the view's current vertical scroll position.
     */
    int getCurrentScrollY();

    /**
     * Sets callbacks for this view customizing its behavior.
     */
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     * Sets a view group that can intercept touch events to/from children views.
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * Vertically scroll the view to {@code scrollY}.
     */
    void scrollVerticallyTo(int scrollY);
}
