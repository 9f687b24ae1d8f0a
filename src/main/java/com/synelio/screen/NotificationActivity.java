/*
 * Shows notifications as tabbed pages in a ViewPager, with a toolbar, an optional chat button and
 * a WhatsApp share footer. onCreate runs init, which connects the pager and tabs and sets the chat
 * button's visibility from the stored "chat" flag. It then aligns the scroll position of each live
 * page other than the current one with whether the header is translated, pushes the toolbar below
 * the status bar on Lollipop and later, and tints the system bars. The home arrow finishes the
 * screen through onOptionsItemSelected.
 */
package com.synelio.screen;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.synelio.adapter.NotificationPagerAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.Scrollable;
import com.synelio.library.tabstrip.SlidingTabLayout;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;

public class NotificationActivity extends BaseActivity{

   Toolbar mToolbarView;
   SharedData sharedData;

    private ViewPager mPager;
    private NotificationPagerAdapter mPagerAdapter;
    private SlidingTabLayout mSlidingTabLayout;

    private View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        sharedData=new SharedData(this);
        init();
        GaTracking.getInstance().ga_screenView(this,"Notification Screen");
    }

    void init(){
        mToolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbarView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Enabling home-as-up makes android.R.id.home reach onOptionsItemSelected, which
            // finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ab.setTitle(" Notification");
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mHeaderView = findViewById(R.id.header);
        mPagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.my_primary_light));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mPager);
        // The chat button is shown only when the stored "chat" flag is true; otherwise it is GONE
        // but still keeps its click listener.
        Boolean needChat=sharedData.getBolean("chat");
        FloatingActionButton mChat=(FloatingActionButton)findViewById(R.id.chat);
        if(needChat)
            mChat.setVisibility(View.VISIBLE);
        else
            mChat.setVisibility(View.GONE);
        mChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getDeviceId=sharedData.getString("getDeviceId");
                String name = sharedData.getString("name");
                // When no name is stored, the device id becomes the chat display name; the email
                // is passed as stored.
                if("".equals(name))
                    name=getDeviceId;
                String email = sharedData.getString("email");
                ZopimServices.getInstance().setUserInfo(name, email);
                ZopimServices.getInstance().startChat(NotificationActivity.this);
                GaTracking.getInstance().ga_screenView(NotificationActivity.this, "Chat screen");
                MatTracking.getInstance().TrackMat(NotificationActivity.this);
            }
        });

        findViewById(R.id.whatsapp_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethod.getInstance().whatsAppShare(NotificationActivity.this);
            }
        });

        // This runs inside onCreate before the first layout pass, so the toolbar height read
        // inside is 0 and only the shown or hidden decision matters here.
        propagateToolbarState(toolbarIsShown());
        manageStatusMargin();
        ManagerStatusBarTint(true);
    }

    private void manageStatusMargin(){
        // The toolbar's current size is copied into LinearLayout params. Before Lollipop the top
        // margin is 0; on Lollipop and later it equals the status bar height so the toolbar sits
        // below that bar.
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());

        FrameLayout.LayoutParams frameParams =
                new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            linearParams.setMargins(0, 0, 0, 0);
            frameParams.setMargins(0, getActionBarSize(), 0, getActionBarSize()-getStatusBarHeight());
        }else{
            linearParams.setMargins(0, getStatusBarHeight(), 0, 0);
            frameParams.setMargins(0, getActionBarSize()+getStatusBarHeight()+10, 0, getActionBarSize()-getStatusBarHeight());
        }
        mToolbarView.setLayoutParams(linearParams);
    }

    private void ManagerStatusBarTint(boolean status){
        // The navigation bar is always tinted the primary colour; the status bar gets the primary
        // colour when status is true, as init passes, and a transparent one otherwise.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        if(status)
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        else
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
    }


    private boolean toolbarIsShown() {
        // The header counts as shown only when its Y translation is exactly 0; any offset, even
        // partial, counts as hidden.
        return ViewHelper.getTranslationY(mHeaderView) == 0;
    }

    private void propagateToolbarState(boolean isShown) {
        // The height is read before the adapter is updated so that pages not yet created start at
        // the same offset as live ones: 0 if the header is shown, the toolbar height if not.
        int toolbarHeight = mToolbarView.getHeight();

        // Set scrollY for the fragments that are not created yet
        mPagerAdapter.setScrollY(isShown ? 0 : toolbarHeight);
        // Set scrollY for the active fragments
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // Skip current item
            if (i == mPager.getCurrentItem()) {
                // The current page is left as it is; only the other live pages are brought into
                // line.
                continue;
            }

            // Skip destroyed or not created item
            Fragment f = mPagerAdapter.getItemAt(i);
            if (f == null) {
                continue;
            }

            View view = f.getView();
            if (view == null) {
                continue;
            }
            // Pages are updated only when both their fragment and its view exist, because the
            // overload below looks up a child view.
            propagateToolbarState(isShown, view, toolbarHeight);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition plays the exit transition where the platform supports it
                // and otherwise just finishes.
                ActivityCompat.finishAfterTransition(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void propagateToolbarState(boolean isShown, View view, int toolbarHeight) {
        // A page whose layout has no view with id scroll is skipped.
        Scrollable scrollView = (Scrollable) view.findViewById(R.id.scroll);
        if (scrollView == null) {
            return;
        }
        // Shown means scroll to the top if not already there. Hidden means scroll to at least the
        // toolbar height: with height 56, a scrollY of 20 moves to 56, while 300 is left alone.
        if (isShown) {
            // Scroll up
            if (0 < scrollView.getCurrentScrollY()) {
                scrollView.scrollVerticallyTo(0);
            }
        } else {
            // Scroll down (to hide padding)
            if (scrollView.getCurrentScrollY() < toolbarHeight) {
                scrollView.scrollVerticallyTo(toolbarHeight);
            }
        }
    }
}
