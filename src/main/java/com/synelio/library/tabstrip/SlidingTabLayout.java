/*
 * Shows one tab per ViewPager page in a horizontally scrolling row and draws a coloured bar that
 * slides between tabs as the pager moves. setViewPager builds the tabs into an inner TabStrip. It
 * also adds a page listener that sends each scroll position both to the strip, which redraws its
 * bar, and to scrollToTab, which keeps the moving tab centred. The custom tab layout and even
 * distribution are read only while tabs are built, so set them before setViewPager; colours can
 * change at any time.
 */
package com.synelio.library.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of tabs, one per page of a ViewPager, titled with the adapter's page
 * titles. Tapping a tab selects its page; a bar under the selected tab follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so weighted tabs fill the row instead
        // of collapsing.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Each tab is inflated from layoutResId and titled through its TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** Indicator colours, used in turn for the tabs by position. */
    public void setSelectedIndicatorColors(int... colors) {
        // The array is kept as given; an empty one stops the bar from being drawn.
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    /** When true, the tabs share the width equally. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives zero tabs, so adapter is read inside the loop only when
        // it is non-null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            TextView title;
            if (mTabViewLayoutId != 0) {
                // Inflated against the strip but not attached, so the layout's own LinearLayout
                // parameters are kept until addView below.
                tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                title = (TextView) tab.findViewById(mTabViewTextViewId);
            } else {
                title = createDefaultTabView();
                tab = title;
            }
            // A custom layout may lack the title view; the tab is still added, just without a
            // title.
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                // Width 0 with weight 1 splits the strip equally: three tabs in a 900 px strip get
                // 300 px each.
                lp.width = 0;
                lp.weight = 1;
                tab.setLayoutParams(lp);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // Places the bar under the current page before any scroll event arrives.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private TextView createDefaultTabView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // 16 dp in pixels: at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    private void scrollToTab(int position, float positionOffset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // x is the tab's left edge, moved by the fraction of the way to the next page.
            int x = tab.getLeft() + (int) (positionOffset * tab.getWidth());
            // Centres that point: tab left 600, width 200 and offset 0.5 give x 700, and in a 1000
            // px view the scroll is 700 - 400 = 300. Early tabs would give a negative scroll, so 0
            // is the floor.
            scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** The row of tab views; draws the selected-tab bar along its bottom. */
    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final int mThickness;
        int[] mColors = {0xFF33B5E5};
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; this keeps the bar drawn.
            setWillNotDraw(false);
            mThickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mPosition);
            if (tab == null || mColors.length == 0) {
                return;
            }
            int left = tab.getLeft();
            int right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            // Moves both edges toward the next tab by the offset: tab [0,200], next [200,500] and
            // offset 0.5 give a bar from 100 to 350. The last tab has no next, so the bar stays
            // under it.
            if (mOffset > 0f && next != null) {
                left += (int) (mOffset * (next.getLeft() - left));
                right += (int) (mOffset * (next.getRight() - right));
            }
            // Colours repeat by position: with two colours, tab 3 uses the second one.
            mPaint.setColor(mColors[mPosition % mColors.length]);
            canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
        }
    }
}
