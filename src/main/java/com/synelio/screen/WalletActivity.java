package com.synelio.screen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.tabstrip.SlidingTabLayout;
import com.synelio.services.DialogConfirmClickListner;

/**
 * Base of the wallet screens (cashback, summary, redeem, ticket): a titled toolbar whose Up button
 * closes the screen, the tab strip over the pager, and popup and scroll callbacks that do nothing
 * unless a screen overrides them (screens that declare ObservableScrollViewCallbacks get its
 * methods from here).
 */
abstract class WalletActivity extends BaseActivity implements DialogConfirmClickListner {

    void setUp(int layout, String title) {
        setContentView(layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    void setUpTabs(PagerAdapter adapter) {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.my_primary_light));
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    public void onDownMotionEvent() {
    }

    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void dialogOkClick(int requestId) {
    }

    @Override
    public void dialogOkClick() {
    }

    @Override
    public void dialogCancelClick(int requestId) {
    }

    @Override
    public void dialogCancelClick() {
    }
}
