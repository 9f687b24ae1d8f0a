/*
 * Lets a signed-in user submit a promo code and shows the server's answer. A click on the apply
 * button runs applyPromo, which posts the code and the stored customer id through APIManagerNew
 * and opens a progress dialog. The reply comes back through onComplete(String), which closes the
 * dialog. On success it stores the new cashback and rewards totals in Constant and opens a popup;
 * the popup's OK, with request id 1, reaches dialogOkClick(int) and opens the cashback screen.
 * Share-text replies arrive through onComplete(String, int) with id 1003.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.adapter.SearchListAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.DialogConfirmClickListner;
import com.synelio.services.GaTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, scroll events, network replies and popup buttons,
 * so every callback below runs on this instance; the scroll callbacks and most dialog callbacks
 * are empty.
 */
public class PromoCodeActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener,DialogConfirmClickListner, View.OnClickListener {

    ObservableRecyclerView recyclerView;
    SearchListAdapter searchlst;
    CustomProgressDialog pDialog;
    RelativeLayout progressB, rlBack, noresult, rlClose;
    ObservableScrollView observableScrollView;
    EditText searchbox;
    View mHeaderView,headerView;
    View mToolbarView,i_whatsapp_footer;
    private int mBaseTranslationY;
    Button apply;
    Button i_apply;
    TextView i_errorlog;
    TextView i_promo_code_id;
    /**
     * The "id" key holds the customer id; an empty value means nobody is signed in, and applyPromo
     * then does nothing at all.
     */
    SharedData getSharedData;
    LinearLayout mViewrupee;

    public static int callBack= 210110;

    @Override
    public void onCreate(Bundle savedInstanceStats) {
        super.onCreate(savedInstanceStats);
        setContentView(R.layout.layout_promocode);
        // Must be created before any click can reach applyPromo, which reads it.
        getSharedData = new SharedData(PromoCodeActivity.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home, which
            // finishes the screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);

        i_errorlog = (TextView) findViewById(R.id.errorlog);
        i_promo_code_id = (TextView) findViewById(R.id.code);
        i_apply=(Button)findViewById(R.id.apply);
        i_apply.setOnClickListener(this);


        // A tap on the toolbar itself also closes the screen, in addition to the up arrow.
        findViewById(R.id.tool_bar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mToolbarView = findViewById(R.id.tool_bar);
        observableScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        observableScrollView.setScrollViewCallbacks(this);
        manageStatusMargin();
        final EditText rlSearch = (EditText) findViewById(R.id.search);
        i_whatsapp_footer=(View)findViewById(R.id.whatsapp_footer);
        i_whatsapp_footer.setOnClickListener(this);


            rlSearch.setOnClickListener(this);

        mViewrupee.setOnClickListener(this);

        TextView rupeeamount = (TextView) mToolbarView.findViewById(R.id.rupee_price);
        // Fills the toolbar amount from the totals cached in Constant; the view is filled only
        // here, at creation.
        CommonMethod.getInstance().getAmount(PromoCodeActivity.this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, rupeeamount);
        GaTracking.getInstance().ga_screenView(this,"Promo Code Screen") ;
    }
    @Override
    public void onClick(View v){
        // Dispatches by view id; an id without a case falls through with no action.
        int id = v.getId();
        switch (id){
            case R.id.whatsapp_footer:
                CommonMethod.getInstance().whatsAppShare(this);
                break;
            case R.id.apply:
                applyPromo();
                break;
            case R.id.search: {
                Intent intent = new Intent(PromoCodeActivity.this,SearchActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.viewrupee: {
                Intent intentCashback = new Intent(PromoCodeActivity.this, CashBackActivity.class);
                startActivity(intentCashback);
                break;
            }

        }

    }

    /**
     * Returns silently when no customer id is stored. An empty code shows an inline error and
     * sends nothing. A code of only spaces is not empty under this check, so it is sent as typed.
     * When online, the request carries no request id, so its reply arrives in onComplete(String).
     * Offline, a network error is shown instead.
     */
    void applyPromo(){
        String getCustomerID = getSharedData.getString("id");
        if (!getCustomerID.equalsIgnoreCase("")) {
            String promoCode = i_promo_code_id.getText().toString();
            if (promoCode.equalsIgnoreCase("")){
                i_errorlog.setText("Please enter Promo code.");
                i_errorlog.setVisibility(View.VISIBLE);
                return;
            }else{
                Constant.storeRedeemConst = "";
                if (NetworkStatus.getInstance().isConnected(this)) {
                    final String promoCodeUrl = Constant.instance().promoCode();
                    Map<String, String> promoParms = new HashMap<String, String>();
                    promoParms.put("promoCode", promoCode);
                    promoParms.put("customer", getCustomerID);
                    APIManagerNew.getInstance().requestPost(this, promoCodeUrl, promoParms);
                    // The dialog is created right after the request is queued; onComplete
                    // dismisses it through this field.
                    pDialog = new CustomProgressDialog(PromoCodeActivity.this);
                    pDialog.show();
                } else {

                    new CommonMethod(PromoCodeActivity.this).showNetworkError();
                }
            }
        }
    }
    @Override
    public void dialogOkClick(int reqestId) {
        // onComplete passes 1 to PopUp.show on success, so OK on that popup opens the cashback
        // screen; any other id does nothing.
        if (reqestId == 1) {

            Intent backcashback = new Intent(this, CashBackActivity.class);
            startActivity(backcashback);
        }
    }

    @Override
        public void dialogOkClick() {
    }

    @Override
    public void dialogCancelClick() {
    }
    @Override
    public void dialogCancelClick(int requestedId) {
    }

    @Override
    public void onComplete(String response) {
        // The trimmed reply must be a JSON object with a "message" key, compared ignoring case.
        // For "success", the totals are updated and the "promoCode" text is shown in a popup. For
        // "fail", the "promoCode" text becomes the inline error, so
        // {"message":"FAIL","promoCode":"Expired"} shows "Expired". Any other message changes
        // nothing beyond closing the dialog. Parse errors and missing keys are printed and
        // swallowed.
        String cdata = response.trim();
        // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
        pDialog.dismiss();
        try {
            JSONObject reader = new JSONObject(cdata);
            if (reader.getString("message").equalsIgnoreCase("success")) {
                // Stored as strings in static fields, the same values onCreate hands to getAmount
                // for the toolbar amount.
                Constant.TotalCashbackAmount =  reader.getString("cashbackPayableAmount");
                Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                String title = "Promo Code";
                String msg = reader.getString("promoCode");
                PopUp.getInstance().show(this, title, msg, 1, 1);
                GaTracking.getInstance().sendEvent(this,"Promocode","PromoCodeSuccess","PromoCodeSuccess");

            } else if (reader.getString("message").equalsIgnoreCase("fail")) {
                String error = reader.getString("promoCode");
                i_errorlog.setText(error);
                i_errorlog.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, int requestId) {
        // Only replies tagged 1003 are handled; other request ids are ignored.
        if(requestId == 1003){
            whatsAppResponce(response);
        }
    }

    /**
     * On a "success" message, joins shareMesg and url with one space into Constant.shareUrl;
     * "Join" and "u" give "Join u". A cached value lets a later share skip the request. It then
     * opens a chooser for a plain-text send limited to one app package. Other messages do nothing,
     * and errors are printed.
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
    /**
     * On API 21 (Lollipop) and later, the toolbar gets a top margin equal to getStatusBarHeight(),
     * so it starts below the status bar. Earlier versions get zero margins. The parameters are
     * copied from the toolbar's current ones and rebuilt as LinearLayout parameters.
     */
    private void manageStatusMargin()
    {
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
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

}
