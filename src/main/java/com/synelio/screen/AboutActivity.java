/*
 * Shows the About screen. onCreate sets the toolbar as the action bar with an up arrow, raises the
 * header, registers for scroll callbacks, moves the toolbar below the status bar, then binds
 * views, attaches click listeners and fills in the version and the stored company address. Clicks
 * on the terms, privacy and support links and on the social icons fill and start a browser view
 * intent, and the first three append the country code kept in SharedData. The up arrow finishes
 * the activity.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.services.GaTracking;
import com.synelio.utils.SharedData;

public class AboutActivity extends BaseActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    public static int callBack = 210110;

    TextView i_keep_touch;
    TextView i_address;
    TextView i_about_version;
    public TextView i_faq;
    LinearLayout mViewrupee;
    private TextView i_toc, i_privacy_policy;
    private ImageView i_social_facebook_icon, i_social_google_icon, i_social_twitter_icon;
    SharedData sharedData;
    ObservableScrollView observableScrollView;
    View mToolbarView;
    View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceStats) {
        super.onCreate(savedInstanceStats);
        setContentView(R.layout.layout_about);
       Toolbar toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        // The up arrow is set only when an action bar exists, because a null ab would otherwise
        // throw.
        if (ab!=null)
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // sharedData must exist before the address text below and onClick read from it.
        sharedData = new SharedData(AboutActivity.this);
        setTitle("About Us");

        mHeaderView = findViewById(R.id.header);
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        mToolbarView = findViewById(R.id.tool_bar);
        observableScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        observableScrollView.setScrollViewCallbacks(this);
        manageStatusMargin();
        // init must run before setListener and the setText calls below, since they use the views
        // it finds.
        init();
        setListener();
        // A fixed string, not read from the package info, so changing the app version does not
        // change this text.
        String versionName = "3.6.1";
        i_about_version.setText("Version No. " + versionName);
        // Shows whatever SharedData holds under company, read once at creation.
        i_address.setText(sharedData.getString("company"));
        GaTracking.getInstance().ga_screenView(this, "About Screen");

    }

    /**
     * Looks up each view by id, and a view missing from layout_about leaves a null that fails
     * later in setListener or setText.
     */
    void init() {
        i_toc = (TextView) findViewById(R.id.toc);
        i_address = (TextView) findViewById(R.id.address);
        i_faq = (TextView) findViewById(R.id.faq);
        i_privacy_policy = (TextView) findViewById(R.id.privacy_policy);

        i_social_facebook_icon = (ImageView) findViewById(R.id.social_facebook_icon);
        i_social_google_icon = (ImageView) findViewById(R.id.social_google_icon);
        i_social_twitter_icon = (ImageView) findViewById(R.id.social_twitter_icon);

        i_address = (TextView) findViewById(R.id.address);
        i_keep_touch = (TextView) findViewById(R.id.keep_touch);
        i_about_version = (TextView) findViewById(R.id.about_version);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
    }

    /**
     * Makes this activity the click listener for the three text links and the three social icons.
     */
    void setListener() {
        i_faq.setOnClickListener(this);
        i_toc.setOnClickListener(this);
        i_privacy_policy.setOnClickListener(this);
        i_social_facebook_icon.setOnClickListener(this);
        i_social_google_icon.setOnClickListener(this);
        i_social_twitter_icon.setOnClickListener(this);
    }

    /**
     * The scroll callbacks are empty, so registering for them has no visible effect on the toolbar
     * or header.
     */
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
    public void onClick(View v) {
        int id = v.getId();
        // One ACTION_VIEW intent is filled by the matching case and started after the switch.
        Intent i = new Intent(Intent.ACTION_VIEW);
        switch (id) {
            case R.id.toc:
                // The stored country code becomes the last path segment, so a code of IN ends the
                // URL with termscondition/IN.
                i.setData(Uri.parse("https://www.shop-portal.example/termscondition/" + sharedData.getString("getCountryCode")));
                break;
            case R.id.privacy_policy:
                i.setData(Uri.parse("https://www.shop-portal.example/privacycookie/" + sharedData.getString("getCountryCode")));
                break;
            case R.id.faq:
                i.setData(Uri.parse("https://www.shop-portal.example/support/" + sharedData.getString("getCountryCode")));
                break;
            case R.id.social_facebook_icon:
                i.setData(Uri.parse("https://www.facebook.com/shopportal"));
                break;
            case R.id.social_google_icon:
                i.setData(Uri.parse("https://plus.google.com/+ShopPortal/about"));
                break;
            case R.id.social_twitter_icon:
                i.setData(Uri.parse("https://twitter.com/shopportal"));
                break;
            case R.id.search:
                // Opens SearchActivity inside the app rather than a web page.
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
        startActivity(i);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Rebuilds the toolbar params from its width and height only, which drops weight, gravity and
     * old margins, so both branches set all four margins. On Lollipop and later the top margin is
     * the status bar height, and on earlier versions the toolbar sits at the top.
     */
    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // leave room for the status bar drawn behind the toolbar
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
    }
}
