/*
 * Contract for handling list scroll events tagged with a pager position, and scroll-height
 * adjustments.
 */
package com.synelio.library;

import android.widget.AbsListView;

public interface ScrollTabHolder {

    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition);

}
