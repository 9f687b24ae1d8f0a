package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.synelio.adapter.CashBackAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.tabstrip.SlidingTabLayout;
import com.synelio.services.DialogConfirmClickListner;

/**
 * "My Cashback": tabs for cashback, payments, missing cashback and referrals, and a button that
 * raises a missing-cashback ticket. Its fragments look up R.id.root and R.id.fragment_root here.
 */
public class CashBackActivity extends BaseActivity implements ObservableScrollViewCallbacks, DialogConfirmClickListner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashbackactivity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Cashback");

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CashBackAdapter(getSupportFragmentManager()));
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.my_primary_light));
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);

        findViewById(R.id.cashback_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CashBackActivity.this, CashbackTicket.class));
            }
        });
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
