package com.synelio.screen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.synelio.adapter.SummaryAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.tabstrip.SlidingTabLayout;
import com.synelio.services.DialogConfirmClickListner;

import java.util.HashMap;

/**
 * Cashback and (when the "rewardSummary" flag is on) rewards summaries in tabs.
 */
public class SammaryActivity extends BaseActivity implements ObservableScrollViewCallbacks, DialogConfirmClickListner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sammaryactivity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Summary");

        HashMap<String, Boolean> tabs = new HashMap<String, Boolean>();
        tabs.put("CASHBACK", true);
        tabs.put("REWARDS", Boolean.valueOf(sharedData.getString("rewardSummary")));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SummaryAdapter(getSupportFragmentManager(), tabs));
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.my_primary_light));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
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
