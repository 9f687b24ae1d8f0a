/*
 * Shows one offer. It takes the offer id from the launching URI or extras, requests the detail
 * with request id 101, and fills in the name, code, expiry, cashback, terms HTML, image and visit
 * link when onComplete gets the reply. A header image area scrolls away with the content while a
 * flexible space fades in and the toolbar turns opaque. Copying the coupon and visiting the store
 * both need a stored customer id. Without one the user is sent to registration, and the stored
 * offer id plus a "callingDetail" flag in SharedData let onResume reopen this offer on return.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.detail.GetOffer;
import com.synelio.models.detail.OffersDetail;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

public class DetailActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener, View.OnClickListener {

    private View mFlexibleSpaceView;
    private TextView mTitleView;
    private View mToolbarView;

    TextView offerName, t_expire, t_flatdiscount_text;

    TextView discount, i_tap_to_coupon;
    /**
     * Holds the offer id at index 0 and the cashback id at index 1, the order visitStore reads
     * them in. It is filled together with visitStorelink.
     */
    public String[] deeplinkParms;

    ImageView storeImg;
    WebView i_offer_detail;

    Button b_btn_visit_store;
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    /**
     * Stays empty until an offer loads, so visitStore does nothing before that.
     */
    public String visitStorelink = "";


    SystemBarTintManager tintManager;
    FloatingActionButton mChat;
    View i_whatsapp_footer;
    public LinearLayout llProgress;
    RelativeLayout rlError;
    FrameLayout rootLayout;

    private int mFlexibleSpaceHeight;
    private LinearLayout toolbarlayout;

    SharedData sharedData;
    /**
     * Cached customer id. The click handlers refresh it, and onComplete picks the code text from
     * whatever value was read last.
     */
    String getCustomerID;
    private RelativeLayout mImgView;
    TextView i_redirectContentFour;
    TextView t_offerTypeCode;


    public String trc = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        sharedData = new SharedData(this);
        getCustomerID = sharedData.getString("id");

        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mTitleView = (TextView) findViewById(R.id.title);

        setTitle(null);
        mToolbarView = findViewById(R.id.toolbar);
        toolbarlayout = (LinearLayout) findViewById(R.id.toolbarlayout);
        mImgView = (RelativeLayout) findViewById(R.id.imgLayout);


        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        rlError = (RelativeLayout) findViewById(R.id.rl_error);


        final ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        // Example: a 240px flexible space and a 56px action bar give 296px. That is used as the
        // body's top padding and as the height of both the flexible view and the image layout, so
        // the body starts below the header.
        int flexibleSpaceAndToolbarHeight = mFlexibleSpaceHeight + getActionBarSize();

        final View contentView = findViewById(R.id.body);
        contentView.setPadding(0, flexibleSpaceAndToolbarHeight, 0, 0);

        mFlexibleSpaceView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;
        mImgView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;

        // Runs once the title has been laid out, so the header state matches the current scroll
        // position before any scroll event arrives.
        ScrollUtils.addOnGlobalLayoutListener(mTitleView, new Runnable() {
            @Override
            public void run() {
                updateFlexibleSpaceText(scrollView.getCurrentScrollY());
            }
        });

        // false makes the status bar fully transparent so the header shows beneath it; the
        // navigation bar always gets the primary colour.
        ManagerStatusBarTint(false);

        manageStatusMargin();

        // Must come before the "ttl" handling and the listeners below, which use views bound by
        // init.
        init();

        // Besides requesting the detail, this saves the offer id and sets callingDetail to "no".
        // That keeps the onResume which follows creation from restarting the activity.
        getStoreDetailApi();


        // The title passed in the extras shows until the loaded offer name replaces it.
        if (getIntent().getStringExtra("ttl") != null) {
            offerName.setText(getIntent().getStringExtra("ttl"));
        }

        i_whatsapp_footer = findViewById(R.id.whatsapp_footer);
        i_whatsapp_footer.setOnClickListener(this);
        t_offerTypeCode.setOnClickListener(this);
        b_btn_visit_store.setOnClickListener(this);


        mChat = (FloatingActionButton) findViewById(R.id.chat);

        // The chat button appears only when the stored "chat" flag is true.
        Boolean needChat = sharedData.getBolean("chat");
        if (needChat) {
            mChat.setVisibility(View.VISIBLE);
        } else {
            mChat.setVisibility(View.GONE);
        }
        mChat.setOnClickListener(this);

        GaTracking.getInstance().ga_screenView(this, "Detail Screen");

        //show progress until the offer detail is loaded
        rlError.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);

        //track deeplinks
        MatTracking.getInstance().trackDeepLinks(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.chat:
                getCustomerID = sharedData.getString("id");
                String deviceId = sharedData.getString("getDeviceId");
                String name = sharedData.getString("name");
                // An empty stored name falls back to the device id, so the chat always gets some
                // user name.
                name = name.equals("") ? deviceId : name;
                String email = sharedData.getString("email");
                ZopimServices.getInstance().setUserInfo(name, email);
                ZopimServices.getInstance().startChat(this);

                GaTracking.getInstance().ga_screenView(this, "Chat screen");
                MatTracking.getInstance().TrackMat(DetailActivity.this);
                break;
            case R.id.whatsapp_footer:
                getCustomerID = sharedData.getString("id");
                CommonMethod.getInstance().whatsAppShare(this);
                break;
            // R.id.discount is the view init binds to t_offerTypeCode, so tapping the code text
            // runs the copy logic.
            case R.id.discount:
                clickCouponCode();
                break;
            case R.id.btn_visit_store:
                visitStore();
                break;
            default:
                break;


        }
    }

    /**
     * A logged-out user goes to registration. If an offer id is stored, "callingDetail" is set so
     * onResume reopens this offer. A logged-in user gets the code copied, except the
     * status texts (tap-to-copy hidden) or an empty code.
     */
    void clickCouponCode() {
        getCustomerID = sharedData.getString("id");
        if (getCustomerID.equalsIgnoreCase("")) {
            Intent intent = new Intent(DetailActivity.this, RegistrationActivity.class);
            intent.putExtra("fromid", "home");
            transitionTo(intent);
            if (!sharedData.getString("offerId").equalsIgnoreCase("")) {
                sharedData.SaveString("callingDetail", "yes");
            }
        } else {
            if (i_tap_to_coupon.getVisibility() == View.VISIBLE) {
                String CopyText = t_offerTypeCode.getText().toString();
                if (CopyText.length() != 0) {
                    // Gets a handle to the clipboard service.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
                    clipboard.setText(CopyText);
                    Toast.makeText(getApplicationContext(), "Coupon code Copied", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Does nothing until an offer has loaded a visit link. A logged-out user goes to registration;
     * the "callingDetail" flag lets the detail reopen on return.
     */
    void visitStore() {
        Intent intent;
        getCustomerID = sharedData.getString("id");

        if (visitStorelink != null && !visitStorelink.isEmpty()) {

            if (!getCustomerID.equalsIgnoreCase("")) {

                intent = new Intent(this, RedirectActivity.class);
                Bundle depplinkBundle = new Bundle();

                // Needs deeplinkParms to hold two entries; they are filled by the same successful
                // load that sets visitStorelink.
                String CashbackId = deeplinkParms[1].toString();
                String OfferId = deeplinkParms[0].toString();

                depplinkBundle.putString("deeplinkCashbackId", CashbackId);
                depplinkBundle.putString("deeplinkOfferId", OfferId);
                // The product id is put in as null because this screen deals with offers only.
                depplinkBundle.putString("deeplinkProductId", null);
                intent.putExtra("visitId", visitStorelink);
                intent.putExtras(depplinkBundle);
                transitionTo(intent);


                GaTracking.getInstance().sendEvent(this, "Detail", "VisitStoreClick", "VisitStore");

            } else {
                intent = new Intent(DetailActivity.this, RegistrationActivity.class);
                intent.putExtra("fromid", "home");
                transitionTo(intent);
                if (!sharedData.getString("offerId").equalsIgnoreCase("")) {
                    sharedData.SaveString("callingDetail", "yes");
                }
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on creation and on every return to this screen, including coming back from
        // registration.
        String callingDetail = sharedData.getString("callingDetail");
        MatTracking.getInstance().TrackMat(this);
        // "yes" is set only by the registration paths in clickCouponCode and visitStore, so only a
        // return from there triggers the reload.
        if (callingDetail.equalsIgnoreCase("yes")) {
            String offerId = sharedData.getString("offerId");
            // Finishes this instance and opens a fresh one for the stored offer, so the detail
            // reloads now that a login may exist. Both keys are then cleared so this happens only
            // once.
            finish();
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("offerId", offerId);
            startActivity(intent);
            sharedData.SaveString("offerId", "");
            sharedData.SaveString("callingDetail", "");

        }
    }

    void init() {

        storeImg = (ImageView) mImgView.findViewById(R.id.img);
        offerName = (TextView) mImgView.findViewById(R.id.title);

        t_offerTypeCode = (TextView) findViewById(R.id.discount);
        i_tap_to_coupon = (TextView) findViewById(R.id.tap_to_coupon);
        t_expire = (TextView) findViewById(R.id.expire);
        t_flatdiscount_text = (TextView) findViewById(R.id.discountexpire);

        b_btn_visit_store = (Button) findViewById(R.id.btn_visit_store);
        i_redirectContentFour = (TextView) findViewById(R.id.redirectContentFour);


        i_offer_detail = (WebView) findViewById(R.id.offer_detail_id);

    }


    public void getStoreDetailApi() {


        Intent intent = getIntent();
        String offerId = null;
        if (intent.getData() != null && !intent.getData().getPathSegments().isEmpty()) {
            Uri data = intent.getData();
            // A data URI without a path segment falls through to the extra. The URI wins over
            // the extra.
            offerId = data.getPathSegments().get(0);
        }

        if (offerId == null) {
            offerId = intent.getStringExtra("offerId");
        }

        // Saved for the reopen logic in clickCouponCode, visitStore and onResume; resetting the
        // flag keeps a stale "yes" from restarting this load.
        sharedData.SaveString("offerId", offerId);
        sharedData.SaveString("callingDetail", "no");

        // The URL combines the offer id, the stored customer id and the country code that the
        // country screen saves under "getCountryCode".
        String offerDetailUrl = Constant.instance().getDetailUrl(offerId, sharedData.getString("id"), sharedData.getString("getCountryCode"));
        // 101 is the id that onComplete checks for.
        APIManagerNew.getInstance().requestGet(this, offerDetailUrl, 101);

    }


    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());

        // On Lollipop or later the toolbar is pushed down by the status bar height, since the
        // tinted status bar is transparent above it; older versions get no margin.
        if (CommonMethod.getInstance().isLollipopormax()) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }

    }


    private void ManagerStatusBarTint(boolean status) {
        tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // Only the status bar colour depends on the flag.
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));

        if (status) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // The up button finishes through ActivityCompat so any activity transition is
                // played in reverse.
                ActivityCompat.finishAfterTransition(this);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateFlexibleSpaceText(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    private void updateFlexibleSpaceText(final int scrollY) {

        // Alpha is scrollY divided by the flexible height, clamped to 0..1. For example, with a
        // 240px height, scrollY 120 gives 0.5 and anything from 240 up gives 1.
        ViewHelper.setAlpha(mFlexibleSpaceView, ScrollUtils.getFloat((float) scrollY / mFlexibleSpaceHeight, 0, 1));
        // With a 240px height the toolbar turns opaque once scrollY exceeds 230, slightly before
        // the header is fully gone.
        if (scrollY > mFlexibleSpaceHeight - 10) {
            toolbarlayout.setBackgroundColor(getResources().getColor(R.color.my_primary));
        } else {
            toolbarlayout.setBackgroundColor(getResources().getColor(R.color.my_transparent_full));
        }
        // Both header views move up by the scroll amount so they leave the screen along with the
        // content.
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        ViewHelper.setTranslationY(mImgView, -scrollY);

    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onComplete(String response, int requestId) {

        // Reset on every callback, before the request id is checked; only a successful parse below
        // fills it again.
        deeplinkParms = new String[0];

        if (requestId == 101) {
            llProgress.setVisibility(View.GONE);

            GetOffer goObj = ModelManagerNew.getInstance().getDetail(response.trim());
            // A null result leaves the progress hidden and the fields as they were, with no error
            // layout shown.
            if (goObj != null) {
                OffersDetail odObj = goObj.Offers;


                offerName.setText(odObj.getOfferName());
                //if the customer  Id is emty
                if (getCustomerID.equalsIgnoreCase("")) {
                    t_offerTypeCode.setText("Login to  Get offer");
                } else {
                    t_offerTypeCode.setText(odObj.getOfferTypeCode());
                    // These three status texts hide the tap hint, and clickCouponCode copies only
                    // while the hint is visible, so they can never be copied.
                    if (t_offerTypeCode.getText().toString().equalsIgnoreCase("Discount Added Automatically")) {
                        i_tap_to_coupon.setVisibility(View.GONE);
                    } else if (t_offerTypeCode.getText().toString().equalsIgnoreCase("Out of Stock")) {
                        i_tap_to_coupon.setVisibility(View.GONE);
                    } else if (t_offerTypeCode.getText().toString().equalsIgnoreCase("Already availed offer")) {
                        i_tap_to_coupon.setVisibility(View.GONE);
                    } else {
                        i_tap_to_coupon.setVisibility(View.VISIBLE);
                    }
                }

                t_expire.setText(odObj.getExpDate());
                t_flatdiscount_text.setText(odObj.getCashback());

                // The terms HTML is loaded with no base URL, so relative links in it have nothing
                // to resolve against.
                i_offer_detail.loadDataWithBaseURL(null, odObj.getGetOfferToc(), "text/html", "UTF-8", null);

                // The visit link and the deeplink ids are set together here, which is what
                // visitStore relies on.
                visitStorelink = odObj.getVisitStore();
                deeplinkParms = new String[]{odObj.getOfferId(), odObj.getCashbackId()};

                // The launcher icon shows while the image loads and stays if loading fails.
                Picasso.with(this)
                        .load(odObj.getImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(storeImg);

                MatTracking.getInstance().eventContentView(this,"Detail Screen", odObj.getOfferName());
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Both error callbacks do the same thing: hide the progress layout and show the error
        // layout. Nothing is retried here.
        llProgress.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg, int requestId) {
        llProgress.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);

    }


}
