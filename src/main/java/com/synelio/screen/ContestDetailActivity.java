/*
 * Shows one contest: its title, short description, image, and terms as HTML in a WebView, plus a
 * button that leads to the contest. onCreate takes the contest id from the first path segment of a
 * deep link, falls back to the "contestid" extra, and sends one GET request. onComplete parses the
 * reply with Jackson into a Contest and fills the views. The URL and type saved by onComplete are
 * what the visit button later acts on, so the button does nothing until a reply succeeds. The
 * header's login row, balance view, search field and WhatsApp footer work as on the contest list
 * screen.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.models.Contest.Contest;
import com.synelio.models.Contest.ContestsDetail;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContestDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener,View.OnClickListener {
    RelativeLayout i_contest_layout, i_error_msg_layout;
    public TextView i_contest_title,i_contest_short;
    public ImageView i_content_img;
    public Button i_btn_visit_store;
    public WebView i_toc;
    View i_whatsapp_footer;
    LinearLayout llProgress, llLogin,mViewrupee;
    SharedData sharedData;
    TextView i_error_msg,mRupeePrice;
    String getCustomerID;
    /**
     * Filled from the parsed ContestsDetail in onComplete. A contestType of "internal" in any case
     * makes getUrl a store id; any other type makes it a URI opened with ACTION_VIEW.
     */
    public String contestType, getUrl;
    /**
     * The terms HTML is passed to WebView.loadDataWithBaseURL with this MIME type and charset.
     */
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    private View mToolbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contest_detail);
        Toolbar toolbarnew = (Toolbar) findViewById(R.id.toolbarnew);
        setSupportActionBar(toolbarnew);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarView = findViewById(R.id.toolbarnew);
        i_contest_layout = (RelativeLayout) findViewById(R.id.contest_layout);

        i_contest_title = (TextView) findViewById(R.id.contest_title);
        i_contest_short = (TextView) findViewById(R.id.contest_short);
        i_content_img = (ImageView) findViewById(R.id.content_img);
        i_toc = (WebView) findViewById(R.id.toc);
        i_btn_visit_store=(Button)findViewById(R.id.btn_visit_store);

        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        llLogin = (LinearLayout)findViewById(R.id.ll_login);
        mViewrupee = (LinearLayout)findViewById(R.id.viewrupee);
        mRupeePrice = (TextView)findViewById(R.id.rupee_price);
        // Hidden in onComplete on every path and in onError.
        llProgress.setVisibility(View.VISIBLE);

        sharedData = new SharedData(this);

        // onResume runs after onCreate and sets the final visibility from the stored customer id.
        mViewrupee.setVisibility(View.VISIBLE);

        i_error_msg_layout = (RelativeLayout) findViewById(R.id.error_msg_layout);
        i_error_msg = (TextView) findViewById(R.id.error_msg);

        i_whatsapp_footer = findViewById(R.id.whatsapp_footer);
        EditText rlSearch=(EditText)findViewById(R.id.search);

        rlSearch.setOnClickListener(this);
        i_btn_visit_store.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        i_whatsapp_footer.setOnClickListener(this);

        // Fills mRupeePrice with the balance; onResume repeats this whenever a customer id is
        // stored.
        CommonMethod.getInstance().getAmount(ContestDetailActivity.this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount,mRupeePrice);

        ManagerStatusBarTint(true);
        // Only the toolbar gets a status-bar margin here; the content layout keeps its own layout
        // params. Must follow binding of mToolbarView.
        manageStatusMargin();

        // contest id comes from the deep link path, otherwise from the intent extra
        Intent intent = getIntent();
        // Stays null unless a deep link supplies a path segment.
        String contestidParam = null;
        if(intent.getData() != null){
            Uri data = intent.getData();
            List<String> params = data.getPathSegments();
            // A link whose path is /42/detail yields "42"; a link with no path segments falls
            // through to the extra.
            if (params != null && !params.isEmpty()) {
                contestidParam = params.get(0);
            }
        }
        // Also reached for a plain launch with no data; if the extra is absent too, null is passed
        // to getContestDetail.
        if(contestidParam == null){
            contestidParam = intent.getStringExtra("contestid");
        }
        String contestUrl = Constant.instance().getContestDetail(contestidParam);
        // Logs the request URL at error level.
        Log.e("contestUrl",contestUrl);
        // The reply arrives in onComplete(String), or a failure in onError(Exception).
        APIManagerNew.getInstance().requestGet(this, contestUrl);

        GaTracking.getInstance().ga_screenView(ContestDetailActivity.this, "Contest Screen");
        MatTracking.getInstance().eventContentView(this,
                "Contest Screen",
                "Contest");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_login:
                Intent intentLogin =new Intent(this,RegistrationActivity.class);
                // Passes "fromid" set to "home" to RegistrationActivity.
                intentLogin.putExtra("fromid","home");
                startActivity(intentLogin);
                break;

            case R.id.whatsapp_footer:
                CommonMethod.getInstance().whatsAppShare(ContestDetailActivity.this);
                break;

            case R.id.btn_visit_store:

                // contestType and getUrl are set only by a successful onComplete; until then the
                // button does nothing.
                if (contestType == null || getUrl == null) {
                    break;
                }
                Log.e("contestType",contestType);
                Log.e("contestType", getUrl);

                // The type match ignores case, so "internal" and "INTERNAL" both open
                // StoreListActivity with getUrl passed as "storeid".
                if(contestType.equalsIgnoreCase("internal")){

                    Intent intentVisit=new Intent(ContestDetailActivity.this, StoreListActivity.class);
                    intentVisit.putExtra("storeid",getUrl);
                    startActivity(intentVisit);

                }else{

                    // Any other type treats getUrl as a URI and lets the system pick an app to
                    // view it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getUrl));
                    startActivity(i);
                }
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
        switch (item.getItemId()){
            // The toolbar's up arrow, enabled in onCreate, closes this screen; other items go to
            // the superclass.
            case android.R.id.home:{
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On Lollipop and later, the toolbar gets a top margin equal to the status bar height (for
     * example 24 px) so it sits below the status bar; earlier versions get zero margins. The new
     * params copy the toolbar's width and height.
     */
    private void manageStatusMargin(){
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
        } else  {
            lp2.setMargins(0, 0, 0, 0);
        }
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
        if(getCustomerID.equalsIgnoreCase("")){
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        }else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(ContestDetailActivity.this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, mRupeePrice);
        }
        MatTracking.getInstance().TrackMat(this);
    }

    @Override
    public void onComplete(String response) {
        try {
            // Each reply gets its own ObjectMapper and parser, and the text is trimmed before
            // parsing.
            ObjectMapper objectM = new  ObjectMapper();
            JsonFactory jsonF = new JsonFactory();
            JsonParser jsonP = jsonF.createJsonParser(response.trim());
            // Malformed JSON throws here and lands in the catch, leaving the visit button inert.
            Contest cObj = objectM.readValue(jsonP, Contest.class);

            // Matched without regard to case; otherwise the content layout is hidden and
            // cObj.errorMsg is shown.
            if (cObj.message.equalsIgnoreCase("success")) {

                // If the reply has no contest object, the first field read throws
                // NullPointerException, and the catch shows the network error.
                ContestsDetail cdObj = cObj.contest;

                i_contest_title.setText(cdObj.title);
                i_contest_short.setText(cdObj.shortDesc);
                // The terms HTML is loaded with a null base URL and a null history URL.
                i_toc.loadDataWithBaseURL(null, cdObj.contestTOC, mimeType, encoding, null);
                // Saved only here, which is what makes the visit button act.
                getUrl = cdObj.contestUrl;
                contestType =cdObj.contestType;

                // Picasso fetches the image in the background and sets it on the ImageView when it
                // arrives.
                Picasso.with(this)
                        .load(cdObj.image)
                        .into(i_content_img);
            } else {
                i_contest_layout.setVisibility(View.GONE);
                i_error_msg_layout.setVisibility(View.VISIBLE);
                i_error_msg.setText(cObj.errorMsg);
            }
            // Reached after either branch; an exception skips this line, so the catch hides the
            // progress view itself.
            llProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            // An unreadable reply hides the progress view and shows the same message as a failed
            // request.
            e.printStackTrace();
            llProgress.setVisibility(View.GONE);
            new CommonMethod(this).showNetworkError();
        }
    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        // A failed request hides the progress view and shows the generic network error; the fields
        // stay empty and the visit button does nothing.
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
}
