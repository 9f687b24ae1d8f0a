/*
 * Opens the store page for an order. On creation, callAPI builds an order request from the
 * customer id, any stored attribution values and the ids in the launching intent, and posts it.
 * onComplete then clears the stored attribution keys and fills the store name, logo and HTML
 * description from the first order in the reply. It may also schedule the deeplink on the timer
 * field, which onDestroy cancels. A chat button, shown only when the stored "chat" flag is true,
 * starts a chat with the stored user details. The share footer uses cached share text or requests
 * it with id 1003.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.redirect.OrderView;
import com.synelio.models.redirect.Orderdata;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.SharedData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the store being visited and posts an order request when created. If the reply carries a
 * deeplink, that link is opened 3000 ms later, unless the screen is closed first.
 */
public class RedirectActivity extends BaseActivity implements ObservableScrollViewCallbacks,AsyncTaskCompleteListener {

    static final String TAG = "RedirectScreen";
    Toolbar mToolbarView;
    private TextView t_offerName,t_description;
    /**
     * Holds the link from the first order in the reply; "false", in any case, means there is
     * nothing to open. The timer task reads it, so it is set before the task is scheduled.
     */
    public String deeplinking = "";
    SharedData sharedData;
    String customerId;
    private ImageView i_redirectLogo;
    LinearLayout lnprogress;
    FloatingActionButton mChat;
    WebView i_redirect_detail_id;
    /**
     * Passed together with the encoding to loadDataWithBaseURL, so the description is rendered as
     * UTF-8 HTML.
     */
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    /**
     * Stays null until a reply with a deeplink schedules a task; onDestroy cancels it only when
     * set.
     */
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_redirect);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
       sharedData = new SharedData(RedirectActivity.this);
        mToolbarView = (Toolbar) findViewById(R.id.toolbar);
        // This title stays visible while the order request runs, and also after onError.
        this.setTitle("Redirecting...");
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        t_offerName = (TextView) findViewById(R.id.offerName);
        i_redirectLogo=(ImageView) findViewById(R.id.redirectLogo);
        t_description=(TextView) findViewById(R.id.description);
        i_redirect_detail_id=(WebView) findViewById(R.id.redirect_detail_id);
        lnprogress=(LinearLayout)findViewById(R.id.ll_progress);
        mChat = (FloatingActionButton) findViewById(R.id.chat);
        // The chat button is visible only when the stored flag is true; otherwise it takes no
        // space in the layout.
        Boolean needChat  = sharedData.getBolean("chat");
        if(needChat){
            mChat.setVisibility(View.VISIBLE);
        }else{
            mChat.setVisibility(View.GONE);
        }
        mChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty stored name is replaced by the device id, so a user with no name and
                // device id "d1" is sent to chat as "d1".
                String deviceId = sharedData.getString("getDeviceId");
                String name = sharedData.getString("name");
                if("".equals(name)){
                    name = deviceId;
                }
                String email = sharedData.getString("email");
                ZopimServices.getInstance().setUserInfo(name,email);
                ZopimServices.getInstance().startChat(RedirectActivity.this);
                GaTracking.getInstance().ga_screenView(RedirectActivity.this, "Chat screen");
                MatTracking.getInstance().TrackMat(RedirectActivity.this);
            }
        });

        callAPI();
        manageStatusMargin();
        findViewById(R.id.whatsapp_footer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                whatsAppShare();
            }
        });

        setupWindowAnimations();
        GaTracking.getInstance().ga_screenView(this,"Redirect Screen") ;
    }
    /**
     * With no customer id, opens the registration screen. When online and no share text is cached,
     * it posts customerId with request id 1003; the reply reaches whatsAppResponce, which caches
     * the text. When text is cached, it shares at once with no request. Offline, it shows a
     * network error even if text is cached.
     */
    void whatsAppShare(){
        customerId = sharedData.getString("id");
        if (!customerId.equalsIgnoreCase("")) {
            if(NetworkStatus.getInstance().isConnected(RedirectActivity.this)){
                if(Constant.shareUrl.equalsIgnoreCase("")) {
                    final String shareUrl = Constant.instance().getSharUrl();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("customerId", customerId);
                    APIManagerNew.getInstance().requestPost(RedirectActivity.this, shareUrl, params, 1003);
                }else{
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "SyneLio"));
                }
            }else{
                new CommonMethod(RedirectActivity.this).showNetworkError();
            }
        }else{
            Intent i = new Intent(RedirectActivity.this, RegistrationActivity.class);
            startActivity(i);
        }
    }

    /**
     * Shows the progress row first. Without a customer id it opens registration instead of
     * sending, and the row stays visible. The offer id wins over the product id, and the visit id
     * is used only when neither is present. A cashbackId from the deeplink is then overwritten
     * under the same key: extras with deeplinkCashbackId "c9" and visitId "v1", but no offer or
     * product id, send cashbackId "v1".
     */
    void callAPI() {
        customerId = sharedData.getString("id");
        lnprogress.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String visitIdParam = intent.getStringExtra("visitId");
        Bundle deeplinkBundle = intent.getExtras();
        if (!customerId.equalsIgnoreCase("")) {
            Map<String, String> paramsDeeplink = new HashMap<String, String>();
            // Attribution values are sent only while "media_source" is stored; onComplete deletes
            // these keys, so they go with a single successful order request.
            if(sharedData.check("media_source") ) {
                paramsDeeplink.put("media_source",sharedData.getString("media_source") );
                paramsDeeplink.put("utm_campagin", sharedData.getString("mCampaign"));
                paramsDeeplink.put("advertise_id", sharedData.getString("mAdvId"));
                paramsDeeplink.put("aid", sharedData.getString("mAid"));
                paramsDeeplink.put("conversion_click_id", sharedData.getString("mClickid"));
            }
            if (deeplinkBundle.getString("deeplinkCashbackId") != null) {
                paramsDeeplink.put("cashbackId", deeplinkBundle.getString("deeplinkCashbackId"));
            }
            if (deeplinkBundle.getString("deeplinkOfferId") != null) {
                paramsDeeplink.put("couponId",deeplinkBundle.getString("deeplinkOfferId"));

            }else if (deeplinkBundle.getString("deeplinkProductId") != null){
                paramsDeeplink.put("productId",deeplinkBundle.getString("deeplinkProductId"));

            }else{
                paramsDeeplink.put("cashbackId",visitIdParam);
            }
            paramsDeeplink.put("customerId",customerId);
            String orderPushUrl = Constant.instance().getOrder();
            // No request id is given, so the reply arrives in onComplete(String) rather than the
            // two-argument form.
            APIManagerNew.getInstance().requestPost(RedirectActivity.this, orderPushUrl, paramsDeeplink);
        }else{
            Intent i = new Intent(this, RegistrationActivity.class);
            startActivity(i);
        }
    }
    private void manageStatusMargin()
    {
        // Same rule as elsewhere: a status-bar-height top margin on API 21 and later, zero margins
        // on earlier versions.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
        else{
            lp2.setMargins(0, 0, 0, 0);
            this.mToolbarView.setLayoutParams(lp2);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // On API 21 and later, finishAfterTransition lets the exit transition play before
                // the activity closes; older versions just finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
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
    public void onComplete(String strRedirect) {
        String cData = strRedirect.trim();
             lnprogress.setVisibility(View.GONE);

        sharedData.delete("media_source");
        sharedData.delete("mCampaign");
        sharedData.delete("mAdvId");
        sharedData.delete("mAid");
        sharedData.delete("mClickid");
            final  Orderdata getOrderObj = ModelManagerNew.getInstance().getRedirect(cData);
            ArrayList<OrderView> orderViewObj = getOrderObj.getOrder();
            t_offerName.setText(orderViewObj.get(0).getStoreTitle());
            deeplinking = orderViewObj.get(0).getDeeplinking();
            Picasso.with(this).load(orderViewObj.get(0).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(i_redirectLogo);
            // shortDesc is loaded into the WebView as HTML, so "%" and "#" in it show as written.
            i_redirect_detail_id.loadDataWithBaseURL(null, orderViewObj.get(0).getShortDesc(), mimeType, encoding, null);
            // A link is opened unless it equals "false", compared ignoring case. The task fires
            // once, 3000 ms after the reply, with an ACTION_VIEW intent; the system picks the app
            // that handles the parsed URI.
            if (!deeplinking.equalsIgnoreCase("false")) {
                // Open the deeplink after a short delay
                TimerTask tTask = new TimerTask() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplinking));
                        startActivity(intent);
                        GaTracking.getInstance().sendEvent(RedirectActivity.this, "Redirect", "AutoRedirect", "AutoRedirect Deeplinking");
                    }
                };
                // A new Timer is made for each reply that carries a link; onDestroy cancels the
                // one this field holds.
                timer = new Timer();
                timer.schedule(tTask, 3000);
            }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a redirect that is still pending when the screen closes within the
        // 3000 ms; a task that has already run is not affected.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onComplete(String response, int requestId) {
        // Only replies tagged 1003, the id whatsAppShare uses, are handled; other ids are ignored.
        if(requestId == 1003){
            whatsAppResponce(response);
        }
    }

    /**
     * On "success", caches shareMesg and url joined by one space in Constant.shareUrl, so later
     * taps skip the request. It then opens a plain-text chooser limited to one app package. Other
     * messages do nothing, and errors are printed.
     */
    void whatsAppResponce(String response){
        try {
            JSONObject reader = new JSONObject(response);
            try {
                if (reader.getString("message").equalsIgnoreCase("success")){
                    String shareUrl = reader.getString("url");
                    String shareMesg = reader.getString("shareMesg");
                    Constant.shareUrl = shareMesg+" "+shareUrl;
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "SyneLio"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        // Hides the progress row and shows a network error; no store details are filled and no
        // deeplink is scheduled.
        lnprogress.setVisibility(View.GONE);
        new CommonMethod(RedirectActivity.this).showNetworkError();
    }
    @Override
    public void onError(String msg, int requestId) {
    }

}
