/*
 * Fetches the hot-offer list for the stored country code and shows it in a recycler view, or shows
 * an error text when the server reports failure. onCreate finds the views, routes their clicks to
 * this activity, fits the toolbar and content below the status bar, and then calls callAPI, which
 * sends a GET with this activity as listener. The reply comes back through onComplete or onError,
 * which dismiss the progress dialog that callAPI opened. Each time the screen resumes, the stored
 * "id" decides whether the login row or the cashback amount is shown.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.adapter.HotOfferAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.models.HotOffers.HotofferList;
import com.synelio.models.ModelManagerNew;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

/**
 * Of the four network callbacks, only onComplete(String) and onError(Exception) do any work; the
 * overloads that take a requestId have empty bodies.
 */
public class HotOfferActivity extends BaseActivity implements AsyncTaskCompleteListener, View.OnClickListener {

    ObservableRecyclerView recyclerView;
    HotOfferAdapter HotOAdt;
    View headerView;
    /**
     * Created in callAPI; onComplete and onError call isShowing on it, so callAPI must run before
     * either callback arrives.
     */
    CustomProgressDialog pd;
    LinearLayout mViewrupee;
    TextView rupeeamount, offercount, multicategory, nooffer;
    EditText rlSearch;
    /**
     * Re-read from the stored "id" in cashback() and chat(); an empty id is treated as not logged
     * in.
     */
    String getCustomerID;
    ImageView login;
    HorizontalScrollView horizontalScrollView;
    CardView category, cardRefer;
    View i_whatsapp_footer;
    FloatingActionButton chat;
    LinearLayout llLogin;
    SharedData sharedData;
    Toolbar mToolbarView;
    DrawerLayout Drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotoffer_screen);
        sharedData = new SharedData(this);

        offercount = (TextView) findViewById(R.id.offercount);


        multicategory = (TextView) findViewById(R.id.multicategory);

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        mToolbarView = (Toolbar) findViewById(R.id.tool_bar);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        rupeeamount = (TextView) findViewById(R.id.rupee_price);
        rlSearch = (EditText) findViewById(R.id.search);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        chat = (FloatingActionButton) findViewById(R.id.chat);
        i_whatsapp_footer = findViewById(R.id.whatsapp_footer);
        // The stored "chat" flag decides whether the chat button is shown.
        Boolean needChat = sharedData.getBolean("chat");

        if (needChat) {
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hscroll);
        nooffer = (TextView) findViewById(R.id.nooffer);
        // Kept hidden until a reply with message "fail" arrives.
        nooffer.setVisibility(View.GONE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        recyclerView = (ObservableRecyclerView) findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        // Inflated without a parent; it is handed to the adapter in onComplete as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.recycler_header, null);
        i_whatsapp_footer.setOnClickListener(this);


        rlSearch.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        chat.setOnClickListener(this);
        // mToolbarView is found above; manageStatusMargin copies its layout params, so it must run
        // after that lookup.
        manageStatusMargin();
        ManagerStatusBarTint(true);
        // Runs last, after recyclerView, headerView and nooffer exist, because the reply handlers
        // use all three.
        callAPI();
        GaTracking.getInstance().ga_screenView(this, "Hot offers Screen");
        MatTracking.getInstance().trackDeepLinks(this);
    }

    /**
     * The progress dialog stays up until onComplete(String) or onError(Exception) dismisses it. The
     * URL depends on the country code stored in shared data.
     */
    void callAPI() {

        pd = new CustomProgressDialog(this);
        pd.show();
        String hotOfferUrl = Constant.instance().hotOffersApi(sharedData.getString("getCountryCode"));
        APIManagerNew.getInstance().requestGet(HotOfferActivity.this, hotOfferUrl);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow just finishes this screen rather than opening a parent screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login:
                Intent i = new Intent(this, RegistrationActivity.class);
                i.putExtra("fromid", "home");
                startActivity(i);
                // This screen is closed after the login screen opens, so going back from
                // registration does not return here.
                finish();
                break;
            case R.id.chat:
                chat();
                break;
            case R.id.whatsapp_footer:
                CommonMethod.getInstance().whatsAppShare(this);
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.viewrupee:
                cashback();
                break;
        }
    }

    @Override
    public void onComplete(String response) {
        // Dismissed only if still showing, so a dialog already closed is left alone.
        if (pd.isShowing()) {
            pd.dismiss();
        }
        HotofferList hotOfferData = ModelManagerNew.getInstance().hotOfferCall(response);

        // Compared without regard to case; "success" fills the list, "fail" shows the server's
        // error text, and any other message leaves the views as they were.
        if ((hotOfferData.getMessage().equalsIgnoreCase("success"))) {
            hotOfferData.getMessage();

            // A new adapter is built for each successful reply, with the shared header view and
            // the parsed offer list.
            recyclerView.setAdapter(new HotOfferAdapter(HotOfferActivity.this, headerView, hotOfferData.getHotOffer()));
            recyclerView.setVisibility(View.VISIBLE);
            nooffer.setVisibility(View.GONE);
        }
        if (hotOfferData.getMessage().equalsIgnoreCase("fail")) {
            nooffer.setVisibility(View.VISIBLE);
            nooffer.setText(hotOfferData.getError());
        }

    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestId) {

    }

    /**
     * Opens the cashback screen for a logged-in user (non-empty stored id); otherwise it opens
     * registration.
     */
    void cashback() {
        getCustomerID = sharedData.getString("id");
        if (!getCustomerID.equalsIgnoreCase("")) {
            Intent intent = new Intent(HotOfferActivity.this, CashBackActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(HotOfferActivity.this, RegistrationActivity.class);
            startActivity(intent);
        }
    }

    void chat() {
        getCustomerID = sharedData.getString("id");
        String deviceId = sharedData.getString("getDeviceId");
        String name = sharedData.getString("name");
        // If no name is stored, the device id is used instead; for example, an empty name and
        // device id "abc" give the chat the name "abc".
        if ("".equals(name)) {
            name = deviceId;
        }
        String email = sharedData.getString("email");

        // The user info is set before the chat starts, so the session opens with that name and
        // email.
        ZopimServices.getInstance().setUserInfo(name, email);
        ZopimServices.getInstance().startChat(this);
        GaTracking.getInstance().ga_screenView(this, "Chat screen");
        MatTracking.getInstance().TrackMat(this);

    }


    private void manageStatusMargin() {
        FrameLayout frm = (FrameLayout) findViewById(R.id.fragment_root);
        // Both copies take the toolbar's size; lp2 suits the toolbar inside a RelativeLayout and
        // lp1 suits the content frame.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(mToolbarView.getLayoutParams());
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());
        frm.setLayoutParams(lp1);
        //Margin manager
        if (CommonMethod.getInstance().isLollipopormax()) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            lp1.setMargins(0, getStatusBarHeight() * 2, 0, 0);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            lp1.setMargins(0, getStatusBarHeight(), 0, 0);
        }
        mToolbarView.setLayoutParams(lp2);
        // The params are assigned again after their margins change, so the frame is laid out with
        // the new margins.
        frm.setLayoutParams(lp1);

    }


    /**
     * true tints the status bar in the primary color and false makes it fully transparent; the
     * navigation bar is always tinted in the primary color. This screen passes only true.
     */
    private void ManagerStatusBarTint(boolean status) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        //Set tint manager
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));

        if (status)
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        else
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume, so a login made on another screen shows up when the user
        // returns; a logged-in user's total amount is loaded into rupeeamount.
        if (sharedData.getString("id").equalsIgnoreCase("")) {
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, rupeeamount);
        }
    }

}
