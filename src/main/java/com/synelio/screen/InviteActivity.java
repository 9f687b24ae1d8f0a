/*
 * Shows the invite screen: the reward lists for the user and for a friend, the user's
 * cashback-plus-rewards total, and a share action for a personal invite link. Startup sends an
 * untagged GET for the invite lists and a POST tagged getAmountId for the live amount, both under
 * one progress dialog; share taps send a POST tagged getShareId. onComplete(String, int) routes
 * tagged replies by id to updateAmount or shareResult, and onComplete(String) fills the two lists.
 * The amounts and the share text are kept in static fields of Constant, so they outlive this
 * activity. SharedData supplies the customer id and the mvno key (written by
 * MobileNoFarification), which decide which views and actions are offered.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.adapter.InviteListAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.invite.Invite;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scroll callback, as the click listener for every tappable view, and as the
 * listener for every request it sends.
 */
public class InviteActivity extends BaseActivity implements ObservableScrollViewCallbacks, View.OnClickListener, AsyncTaskCompleteListener  {

    View mHeaderView;
    View mToolbarView;
    ObservableScrollView observableScrollView;
    LinearLayout mViewrupee;
    TextView rupeeamount;
    /**
     * Scroll offset at which the current header drag began; the header's translation is measured
     * from it.
     */
    private int mBaseTranslationY;
    private TextView i_bitly;
    private TextView i_watsp;
    LinearLayout  llLogin;
    /**
     * Read once in onCreate; bitly_share and getLiveAmount each read the id again from SharedData
     * when they run.
     */
    String getCustomerID;
    CustomProgressDialog Progress;
    SharedData getSharedData;
    ListView YouGetList,YourFriendGetList;
    String mvno;

    /**
     * Request ids passed to the tagged POSTs so that onComplete(String, int) can tell the amount
     * reply from the share reply.
     */
    private final int getAmountId = 3992;
    private final int getShareId = 3993;

    @Override
    public void onCreate(Bundle savedInstanceStats) {
        super.onCreate(savedInstanceStats);
        setContentView(R.layout.layout_invite);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar ab = getSupportActionBar();
        if (ab != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A tap anywhere on the toolbar closes the screen, the same as the home/up item.
        findViewById(R.id.tool_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderView = findViewById(R.id.header);
        Progress = new CustomProgressDialog(this);
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        mToolbarView = findViewById(R.id.tool_bar);
         i_watsp = (TextView)findViewById(R.id.watsp);
         i_bitly = (TextView)findViewById(R.id.bitly);

        observableScrollView = (ObservableScrollView)findViewById(R.id.scroll);
        observableScrollView.setScrollViewCallbacks(this);
        manageStatusMargin();
        ManagerStatusBarTint();
        rupeeamount = (TextView) findViewById(R.id.rupee_price);
        EditText rlSearch=(EditText) findViewById(R.id.search);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        rupeeamount = (TextView) findViewById(R.id.rupee_price);
         llLogin   = (LinearLayout)findViewById(R.id.ll_login);
        YouGetList   =(ListView)findViewById(R.id.youget);
        YourFriendGetList   = (ListView)findViewById(R.id.yourfriendget);
        getSharedData= new SharedData(this);
        getCustomerID=getSharedData.getString("id");

        // Hidden only until onResume, which runs after onCreate and sets the real visibility from
        // the stored id.
        llLogin.setVisibility(View.GONE);
        llLogin.setOnClickListener(this);
        i_bitly.setOnClickListener(this);
        i_watsp.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        // Shows the totals already cached in Constant straight away; updateAmount replaces them
        // when the live reply arrives.
        CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount,rupeeamount);

        // One dialog covers both startup requests. Only the tagged amount reply (or its error) or
        // getLiveAmount's no-customer branch dismisses it; the invite-list reply does not.
        Progress.show();
        callAPI();
        getLiveAmount();

        GaTracking.getInstance().ga_screenView(this, "Invite Screen");
    }


    /**
     * Fetches the invite lists for the stored country code. The request carries no request id, so
     * it never reaches the id checks in onComplete(String, int).
     */
    void callAPI()
    {
        final String getCountryCode=getSharedData.getString("getCountryCode");
        String url= Constant.instance().getInviteApi(getCountryCode);
        APIManagerNew.getInstance().requestGet(this,url);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // An empty stored id means no customer is signed in: the sign-in row is shown and the
        // amount view is hidden.
        if (getSharedData.getString("id").equalsIgnoreCase(""))
        {
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        }
        else
        {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount,rupeeamount);
        }
        MatTracking.getInstance().TrackMat(this);
    }

    @Override
    public void onClick(View v){

        final int id=v.getId();
        switch (id) {
            case R.id.ll_login:
                Intent i=new Intent(InviteActivity.this,RegistrationActivity.class);
                i.putExtra("fromid","home");
                startActivity(i);
                break;

            case R.id.bitly:
                Log.d("InviteClick","bitly_share");
                bitly_share();
                break;

            case R.id.watsp:
                Log.d("InviteClick", "watsp");
                CommonMethod.getInstance().whatsAppShare(this);
                break;

            case R.id.search:
                Intent intent= new Intent(this,SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.viewrupee:
                Intent intentCashback = new Intent(this, CashBackActivity.class);
                startActivity(intentCashback);
                break;

        }

    }

    /**
     * Shares the invite link once it exists. The first tap asks the server for it, and later taps
     * reuse the text cached in Constant.shareUrl.
     */
    private void bitly_share() {
        Progress.show();
        // "All" keeps shareResult from limiting the chooser to WhatsApp.
        Constant.shareType="All";
        String getCustomerID = getSharedData.getString("id");
        mvno = getSharedData.getString("mvno");
        // Sharing needs a signed-in customer with an empty mvno key. Any other state, such as a
        // stored mobile number or the "Yes" marker, sends the user to registration.
        if (!getCustomerID.equalsIgnoreCase("") && mvno.equalsIgnoreCase(""))
        {
            if (NetworkStatus.getInstance().isConnected(InviteActivity.this))
            {
                // An empty cache means no share reply has succeeded yet, so the link has to be
                // fetched; its reply dismisses the dialog in onComplete(String, int).
                if (Constant.shareUrl.equalsIgnoreCase(""))
                {
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("customerId",getCustomerID);
                    String url=Constant.instance().getSharUrl();
                    Progress.show();
                    APIManagerNew.getInstance().requestPost(this,url,params,getShareId);
                }
                else
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Constant.shareUrl);
                    startActivity(Intent.createChooser(shareIntent,"SyneLio"));
                    Progress.dismiss();
                }
            }else {
                Progress.dismiss();
                new CommonMethod(this).showNetworkError();
            }

        }
        else
        {
            Intent i=new Intent(this,RegistrationActivity.class);
            i.putExtra("fromid","home");
            startActivity(i);
            // The activity closes after opening registration, and the dialog shown at the top of
            // this method is dismissed here because no reply will come to dismiss it.
            finish();
            if (Progress.isShowing())
            {
                Progress.dismiss();
            }
        }
    }

    /**
     * Requests the live cashback and rewards totals. With no signed-in customer nothing is sent,
     * so this branch has to dismiss the startup dialog itself.
     */
    private void getLiveAmount()
    {
        SharedData sharedData= new SharedData(InviteActivity.this);
        String getCustomerId=sharedData.getString("id");
        if (!getCustomerId.equalsIgnoreCase(""))
        {
            String LiveMoneyurl= new Constant().getAmount();
            Map<String,String> map = new HashMap<String,String>();
            map.put("customerId",getCustomerId);
            APIManagerNew.getInstance().requestPost(this,LiveMoneyurl,map,getAmountId);
        }
        else
        {
            if (Progress.isShowing())
            {
                Progress.dismiss();
            }

        }

    }
    private void manageStatusMargin()
    {
        // Copies the toolbar's current size into new LinearLayout params so that only the top
        // margin changes.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // On Lollipop and later the toolbar is pushed down by the status bar height, so it is
            // not drawn under the tinted status bar.
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
        else
        {

            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * While the user drags, the header follows the finger upward until it is fully hidden.
     * Example: toolbar 56px, base 100, scrollY 130 gives -30, so the header moves up 30px. scrollY
     * 200 gives -100, which is held at -56 (hidden), and scrollY 80 gives +20, which is held at 0.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        if (dragging) {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
            // The base is reset only at the start of a drag and only while the header is not
            // already fully hidden, so a hidden header stays hidden until the user scrolls back
            // past the base.
            if (firstScroll) {
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // Any header animation that is still running is cancelled first, so it cannot
            // overwrite the translation set next.
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewHelper.setTranslationY(mHeaderView, headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {}

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {}

    /**
     * Fills each list only when the parsed model has it. The list heights are then set to fit
     * their rows, so the outer scroll view does the scrolling.
     */
    @Override
    public void onComplete(String response) {

        Invite invite=ModelManagerNew.getInstance().getInviteList(response.trim());
        if (invite.YouGet!=null)
        {
            InviteListAdapter  YouGetAdapter=new InviteListAdapter(InviteActivity.this,"You Get",invite.YouGet);
            YouGetList.setAdapter(YouGetAdapter);
            CommonMethod.getInstance().setListViewHeightBasedOnChildren(YouGetList,false);
        }
        if (invite.yourFriendGets!=null)
        {
            InviteListAdapter YourFriendGetAdapter=new InviteListAdapter(InviteActivity.this,"Your Friend Gets",invite.yourFriendGets);
            YourFriendGetList.setAdapter(YourFriendGetAdapter);
            CommonMethod.getInstance().setListViewHeightBasedOnChildren(YourFriendGetList,true);
        }
    }

    private void ManagerStatusBarTint()
    {

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
    }

    /**
     * Shows the network error but leaves the progress dialog as it is.
     */
    @Override
    public void onError(Exception e) {
        new CommonMethod(this).showNetworkError();
    }

    /**
     * Reads the payable amounts from a success reply into Constant, which onResume uses for later
     * refreshes, and shows their sum. Any other message leaves the display unchanged.
     */
    private void updateAmount(String response)
    {
        final Integer totalAmt;
        final String amount;
        String resString = response.trim();

        try
        {
            JSONObject reader = new JSONObject(resString);
            try
            {
                String msg = reader.getString("message");

                if(msg.equalsIgnoreCase("success"))
                {

                    Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                    Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                    // Both values must be integer strings. Example: "120" and "30" give 150, which
                    // is formatted with the currency symbol; a value like "12.5" throws, the outer
                    // catch logs it, and the old amount stays on screen.
                    totalAmt = Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount);
                    amount = CommonMethod.getInstance(this).getCurrencySymbol(totalAmt);
                    rupeeamount.setText(amount);

                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * On a success reply, caches the share text and opens the system share chooser with it, then
     * records an invite event for the customer. If a key is missing, the error is only logged and
     * nothing is shared.
     */
    private void shareResult(String response)
    {
         String resString = response.trim();
        try
        {
            JSONObject reader = new JSONObject(resString);
            try
            {
                String msg = reader.getString("message");

                if(msg.equalsIgnoreCase("success"))
                {

                    String shareUrl=reader.getString("url");
                    String shareMesg=reader.getString("shareMesg");
                    // The message and the link are cached as one text, so later taps in
                    // bitly_share skip the request.
                    Constant.shareUrl=shareMesg+" "+shareUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Constant.shareUrl);
                // Only when another screen has set the share type to "whatsapp" is the intent
                // limited to that app.
                if (Constant.shareType.equalsIgnoreCase("whatsapp"))
                {
                    shareIntent.setPackage("com.whatsapp");
                }
                startActivity(Intent.createChooser(shareIntent,"SyneLio"));
                    String getCustomerID=getSharedData.getString("id");
                    MatTracking.getInstance ().eventInvite(this,getCustomerID);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg, int requestId) {
        Progress.dismiss();
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onComplete(String response, int requestId) {
        // The dialog is dismissed for every tagged reply, before the id is checked, so it closes
        // even for an id neither branch handles.
        Progress.dismiss();

        if (requestId == getAmountId)
        {
            updateAmount(response);

        }
        else if (requestId == getShareId)
        {
                shareResult(response);
        }
    }
}
