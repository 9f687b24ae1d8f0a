/*
 * Shows a paged list of contests for the user's stored country code, with a login prompt or a
 * balance view in the header. onCreate binds the views, shows the progress view and sends one GET
 * request with this activity as its listener. onComplete either fills the ViewPager and its circle
 * indicator or replaces the content with the server's error message, and onError shows a network
 * error. onResume re-reads the stored customer id each time the screen returns, so the login row
 * and balance view follow sign-in and sign-out done on other screens. Header taps open login,
 * search or cashback, or start a WhatsApp share.
 */
package com.synelio.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.adapter.ContestListAdapter;
import com.synelio.android.R;
import com.synelio.library.CirclePageIndicator;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.models.Contest.ContestList;
import com.synelio.models.Contest.ContestListDetail;
import com.synelio.models.ModelManagerNew;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;

import java.util.ArrayList;

/**
 * Registers itself as the click listener for the header views and as the listener for the one
 * request. onComplete and onError therefore run with the views already bound in onCreate.
 */
public class ContestActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    LinearLayout linearLayout;
    ViewPager viewPager;
    FrameLayout Contentheader;
    int dotsCount;
    ImageView[] dots;
    LinearLayout llProgress, llLogin, mViewrupee;
    /**
     * Read for "getCountryCode" when the request is built and for "id" on each resume.
     */
    SharedData sharedData;
    /**
     * Refreshed in onResume; an empty value is treated as signed out.
     */
    String getCustomerID;
    LinearLayout i_contest_layout;
    TextView i_error_msg, tSelecttitle, mRupeePrice;
    RelativeLayout i_error_msg_layout;
    View i_whatsapp_footer;
    CirclePageIndicator cIndicator;
    private View mToolbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contest);

        Toolbar toolbarnew = (Toolbar) findViewById(R.id.toolbarnew);
        setSupportActionBar(toolbarnew);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarView = findViewById(R.id.toolbarnew);

        i_contest_layout = (LinearLayout) findViewById(R.id.contest_layout);
        tSelecttitle = (TextView) findViewById(R.id.selecttitle);
        tSelecttitle.setVisibility(View.GONE);

        Contentheader = (FrameLayout) findViewById(R.id.contentheader);
        linearLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        // With padding clipping off, a page can draw into the pager's padding, so the edges of
        // neighbouring contests can show beside the current one. setPageMargin puts 12 pixels
        // between pages.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(12);
        viewPager.addOnPageChangeListener(this);
        cIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        mRupeePrice = (TextView) findViewById(R.id.rupee_price);
        // Stays visible until onComplete or onError hides it.
        llProgress.setVisibility(View.VISIBLE);

        sharedData = new SharedData(this);

        // onResume runs after onCreate and sets the final visibility from the stored customer id.
        mViewrupee.setVisibility(View.VISIBLE);

        i_error_msg_layout = (RelativeLayout) findViewById(R.id.error_msg_layout);
        i_error_msg = (TextView) findViewById(R.id.error_msg);

        i_whatsapp_footer = findViewById(R.id.whatsapp_footer);
        EditText rlSearch = (EditText) findViewById(R.id.search);

        rlSearch.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        i_whatsapp_footer.setOnClickListener(this);

        // Fills mRupeePrice with the balance; onResume repeats this whenever a customer id is
        // stored.
        CommonMethod.getInstance().getAmount(ContestActivity.this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, mRupeePrice);
        ManagerStatusBarTint(true);
        // Must run after mToolbarView and i_contest_layout are bound, since it reads the toolbar's
        // layout params and replaces the params of both views.
        manageStatusMargin();

        // Fetches the contest list for the country code saved in SharedData; the reply arrives in
        // onComplete(String).
        String contestUrl = Constant.instance().getContestList(sharedData.getString("getCountryCode"));
        APIManagerNew.getInstance().requestGet(this, contestUrl);

        GaTracking.getInstance().ga_screenView(ContestActivity.this, "Contest Screen");
        MatTracking.getInstance().eventContentView(this,
                "Contest Screen",
                "Contest");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_login:
                Intent intentLogin = new Intent(this, RegistrationActivity.class);
                // Passes "fromid" set to "home" to RegistrationActivity.
                intentLogin.putExtra("fromid", "home");
                startActivity(intentLogin);
                break;
            case R.id.whatsapp_footer:
                CommonMethod.getInstance().whatsAppShare(ContestActivity.this);
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.viewrupee:
                Intent intentCashback = new Intent(this, CashBackActivity.class);
                startActivity(intentCashback);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, closes this screen; other items go to
            // the superclass.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On Lollipop and later, the toolbar is pushed down by the status bar height. The content gets
     * a top margin of action bar plus status bar plus 10, and a bottom margin of action bar minus
     * status bar. With a 24 px status bar and a 56 px action bar, that is top 90 and bottom 32.
     * Earlier versions get no toolbar margin, and the content gets 56 top and 32 bottom.
     */
    private void manageStatusMargin() {

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            lp1.setMargins(0, getActionBarSize() + getStatusBarHeight() + 10, 0, getActionBarSize() - getStatusBarHeight());
        } else {
            lp2.setMargins(0, 0, 0, 0);
            lp1.setMargins(0, getActionBarSize(), 0, 0
                    + getActionBarSize() - getStatusBarHeight());
        }
        i_contest_layout.setLayoutParams(lp1);
        mToolbarView.setLayoutParams(lp2);
    }

    /**
     * The navigation bar is tinted with the primary colour in every case; the flag picks primary
     * or fully transparent for the status bar. onCreate passes true.
     */
    private void ManagerStatusBarTint(boolean statusBarcolorDefault) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set navigation bar tint color
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));

        if (statusBarcolorDefault) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        }else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getCustomerID = sharedData.getString("id");

        // An empty id means no one is signed in: show the login row and hide the balance.
        // Otherwise hide the login row, show the balance and refresh its amount.
        if (getCustomerID.equalsIgnoreCase("")) {
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(ContestActivity.this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, mRupeePrice);
        }

        MatTracking.getInstance().TrackMat(this);

    }

    @Override
    public void onComplete(String response) {
        // Hidden before parsing, so it is gone on the success, error-message and exception paths
        // alike.
        llProgress.setVisibility(View.GONE);
        try {
            ContestList clist = ModelManagerNew.getInstance().ContestListCall(response);

            // Matched without regard to case; any other message shows clist.errorMsg in place of
            // the contest layout.
            if (clist.message.equalsIgnoreCase("success")) {

                // The heading stays hidden from onCreate until a list arrives.
                tSelecttitle.setVisibility(View.VISIBLE);
                ArrayList<ContestListDetail> contestListDetails = clist.contest;
                // One adapter is built from the contest entries and the fragment manager. The
                // indicator is then bound to the pager so its dots track the current page, and it
                // is styled with fixed colours and a radius of 8.
                ContestListAdapter clAdt = new ContestListAdapter(getSupportFragmentManager(), contestListDetails);
                viewPager.setAdapter(clAdt);
                cIndicator.setViewPager(viewPager);
                cIndicator.setFillColor(Color.parseColor("#0078ac"));
                cIndicator.setPageColor(Color.parseColor("#FFFFFF"));
                cIndicator.setRadius(8);
                cIndicator.setStrokeColor(Color.parseColor("#FFcccccc"));

            } else {
                // The contest layout is hidden so that only the error layout and its message
                // remain.
                i_contest_layout.setVisibility(View.GONE);
                i_error_msg_layout.setVisibility(View.VISIBLE);
                i_error_msg.setText(clist.errorMsg);
            }

        } catch (Exception e) {
            // An unreadable reply shows the same message as a failed request.
            e.printStackTrace();
            new CommonMethod(this).showNetworkError();
        }
    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        // A failed request hides the progress view and shows the generic network error; the pager
        // stays empty.
        llProgress.setVisibility(View.GONE);
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestId) {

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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
