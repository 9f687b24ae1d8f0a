/*
 * Shows the intro pages in a swipeable pager with a dot indicator below it, plus two login buttons
 * and a skip button. Each button leaves the intro: both login buttons open registration, with the
 * login type "fb" or "gp" as an extra, and skip opens the home screen. Each click also finishes
 * this activity. It implements the dialog callbacks with empty bodies. It also moves a header as a
 * list is dragged, which works only once mHeaderView and mToolbarView are set.
 */
package com.synelio.screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.adapter.IntroPagerAdapter;
import com.synelio.android.R;
import com.synelio.library.CirclePageIndicator;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.services.DialogConfirmClickListner;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class IntroActivity extends BaseActivity implements ObservableScrollViewCallbacks, View.OnClickListener, DialogConfirmClickListner {


    ViewPager vpPager;
    /**
     * The scroll offset at which the current drag started, recorded when the header was not fully
     * hidden; the header's position is measured from it.
     */
    private int mBaseTranslationY;
    View mHeaderView;
    View mToolbarView;
    CirclePageIndicator mPageIndicator;
    private Dialog dialog;
    String subscribe = "Yes";
    TextView skip;

    LinearLayout fbLogin, gpLogin, llSkip;
    CheckBox i_checkmail;

    @Override
    public void onCreate(Bundle savedInstanceStats) {
        super.onCreate(savedInstanceStats);

        setContentView(R.layout.intro_main);

        vpPager = (ViewPager) findViewById(R.id.pager);
        // The adapter builds the pages with the support fragment manager.
        IntroPagerAdapter fadapter = new IntroPagerAdapter(getSupportFragmentManager(), IntroActivity.this);
        vpPager.setAdapter(fadapter);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Bound to the pager so the filled dot follows the current page.
        mPageIndicator.setViewPager(vpPager);
        mPageIndicator.setFillColor(Color.parseColor("#FFFFFF"));
        mPageIndicator.setPageColor(Color.parseColor("#0a4e75"));
        mPageIndicator.setRadius(6.0f);
        mPageIndicator.setStrokeColor(Color.parseColor("#FF000000"));
        mPageIndicator.setStrokeWidth(1.0f);

        fbLogin = (LinearLayout) findViewById(R.id.ll_login);
        gpLogin = (LinearLayout) findViewById(R.id.ll_login2);
        llSkip = (LinearLayout) findViewById(R.id.ll_skip);

        fbLogin.setOnClickListener(this);
        gpLogin.setOnClickListener(this);
        llSkip.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_skip:
                movetoHome();
                break;
            case R.id.ll_login:
                Intent i = new Intent(this, RegistrationActivity.class);
                i.putExtra("logintype", "fb");
                startActivity(i);
                break;
            case R.id.ll_login2:
                Intent ig = new Intent(this, RegistrationActivity.class);
                ig.putExtra("logintype", "gp");
                startActivity(ig);
                break;
        }
        // Runs after any handled click, so the intro is closed and back does not return to it.
        finish();
    }

    private void movetoHome() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void dialogOkClick(int reqestId) {

    }

    @Override
    public void dialogOkClick() {

    }

    @Override
    public void dialogCancelClick(int requestedId) {

    }

    @Override
    public void dialogCancelClick() {

    }


    /**
     * Only drags move the header. Its translation is held between -toolbarHeight (fully hidden)
     * and 0 (fully shown). The intro layout has no header or toolbar, so until both are set a drag
     * moves nothing.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging && mHeaderView != null && mToolbarView != null) {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
            // Worked case with a 56 px toolbar and the header at 0: a drag starting at scrollY 100
            // sets the base to 100; at scrollY 130 the header moves to -30; at 200 the value -100
            // is held at -56; back at 80 the value 20 is held at 0.
            if (firstScroll) {
                // If the header is already fully hidden when a drag starts, the old base is kept.
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // Any running header animation is cancelled first, so it cannot override the position
            // set directly below.
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewHelper.setTranslationY(mHeaderView, headerTranslationY);

        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


}
