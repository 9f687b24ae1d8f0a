/*
 * Runs the launch screen. On first run it stores the disclaimer flag as "false" and opens
 * DisclaimerActivity; once the flag reads "true" it collects device info and a GCM registration id
 * on a background task. When that task ends on a connected device, launch-intent data is routed
 * through Branch; otherwise callVersionOrApi uses a "cancelVersion" counter in SharedData to
 * choose between a version check and the main API call. Server replies arrive in
 * onComplete(result, requestId), which dispatches on checkversion or callforapi. myResponse then
 * picks the next screen from stored values and finishes this one.
 */
package com.synelio.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.synelio.android.AppController;
import com.synelio.android.R;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.ICallback;
import com.synelio.services.Vars;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.SharedData;
import com.synelio.utils.ThirtPartyToolInfo;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements AsyncTaskCompleteListener {

    ProgressBar p_splashProgress;
    RelativeLayout rlError, splash;
    ImageView errorRefresh;
    CardView cpermision;
    /**
     * Request ids passed to APIManagerNew and matched in onComplete. checkversion is overwritten
     * from Vars in onCreate; if it ever equalled callforapi, every reply would be sent to
     * checkVersion(String).
     */
    int checkversion = 900, callforapi = 901;
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Filled by the device-info task; myResponse saves it as "getDeviceId" when routing to the
     * intro screen.
     */
    String deviceInfoId = "";
    /**
     * Created lazily on the worker thread, only when no "gcmid" is stored yet.
     */
    private GoogleCloudMessaging gcm = null;
    private String regid = null;
    /**
     * Written by the device-info task and later posted as the request body to storeDeviceData in
     * callApi, so that branch relies on the task having run first.
     */
    HashMap<String, String> deviceData;
    TextView mTitle;
    TextView mMsg;
    Button mOk;
    Button mCancel;
    CardView mPopup;
    SharedData sharedData;
    public static final String TAG = "SplashActivity";
    /**
     * One request code shared by onRequestPermissionsResult and onActivityResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Re-checks the disclaimer whenever the user comes back to this screen. sharedData is always
     * set here because onCreate runs before any restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (sharedData.getString("disclaimer").equalsIgnoreCase("false")) {
            Intent intent = new Intent(SplashActivity.this, DisclaimerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        AccountKit.initialize(this);

        checkversion = Vars.getInstance().checkversion;
        p_splashProgress = findViewById(R.id.splashProgress);
        rlError = findViewById(R.id.rl_error);
        splash = findViewById(R.id.rlsplashscreen);
        errorRefresh = findViewById(R.id.error_refresh);
        mTitle = findViewById(R.id.title);
        mMsg = findViewById(R.id.msg);
        mOk = findViewById(R.id.ok);
        mCancel = findViewById(R.id.cancel);
        mPopup = findViewById(R.id.popup);
        mPopup.setVisibility(View.GONE);
        ThirtPartyToolInfo.getInstance().init(SplashActivity.this);
        sharedData = new SharedData(SplashActivity.this);
        cpermision = findViewById(R.id.cpermision);

        // Seeds a default so the equality checks below see "false" rather than a missing value.
        if(!sharedData.check("disclaimer")){
            sharedData.SaveString("disclaimer", "false");
        }

        // The two checks are independent. A stored value other than "true" or "false" starts
        // neither the disclaimer nor the device-info task.
        if(sharedData.getString("disclaimer").equalsIgnoreCase("false")){
            Intent intent = new Intent(SplashActivity.this, DisclaimerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if(sharedData.getString("disclaimer").equalsIgnoreCase("true")) {
            callpermission();
        }


        // The retry restarts from callVersionOrApi, not from the device-info task, so deviceData
        // and deviceInfoId already collected are kept.
        errorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callVersionOrApi();
            }
        });

        // Optional-update dismissal: hides the popup, continues with callApi and resets the
        // counter to "1". Trace: the next three calls to callVersionOrApi count 2, 3 and 4 and go
        // to callApi; the fourth counts 5, which is above 4, so it checks the version again.
        // Exceptions are swallowed.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mPopup.setVisibility(View.GONE);
                    callApi();
                    SharedData sharedData = new SharedData(SplashActivity.this);
                    sharedData.SaveString("cancelVersion", "1");
                } catch (NullPointerException | IllegalStateException ignored) {
                } catch (Exception ignored) {
                }
            }
        });

        // Opens the store listing through launchMarket; the popup stays visible.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonMethod(SplashActivity.this).launchMarket();
            }
        });

        GaTracking.getInstance().ga_screenView(SplashActivity.this, "Splash Screen");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1 it hides the cpermision card and starts CollectDeviceInfo whatever
        // resultCode is.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                cpermision.setVisibility(View.GONE);
                new CollectDeviceInfo(SplashActivity.this).execute();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Chooses the collector by SDK level: API 23 and up uses CollectDeviceInfoForM
     * (getDeviceInfoM), older versions use CollectDeviceInfo.
     */
    private void callpermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new CollectDeviceInfoForM(SplashActivity.this).execute();
        } else {
            new CollectDeviceInfo(SplashActivity.this).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            // Proceeds only when exactly one result came back and it was granted. Otherwise the
            // toast is all that happens; nothing here retries the request.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new CollectDeviceInfo(SplashActivity.this).execute();
            } else {
                Toast.makeText(SplashActivity.this, "Read device unique identification permission denied, Please allow.", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * doInBackground runs on a worker thread and writes the outer fields deviceData, deviceInfoId,
     * regid and gcm, plus SharedData. onPostExecute then routes on the UI thread, so the routing
     * always sees those fields filled.
     */
    class CollectDeviceInfoForM extends AsyncTask<Void, Void, Void> {
        Context context;

        public CollectDeviceInfoForM(Context c) {
            this.context = c;
        }

        @Override
        protected Void doInBackground(Void... params) {
            deviceData = new CommonMethod(SplashActivity.this).getDeviceInfoM();
            deviceInfoId = deviceData.get("DeviceId");
            sharedData.SaveString("imei", deviceInfoId);

            regid = sharedData.getString("gcmid");
            // Registers with GCM only when no id is stored. If register throws, regid keeps the
            // stored empty string, and that empty value is what gets pushed to getClaverTap below.
            if (regid.equalsIgnoreCase("")) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);
                    sharedData.SaveString("gcmid", regid);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Log.e("gcmid - ", regid);
            }

            AppController.getInstance().getClaverTap().data.pushGcmRegistrationId(regid, true);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With a connection, data on the launch intent sends control to branchMatrixRead;
            // without it, callVersionOrApi runs. Offline, the error layout replaces the splash.
            if (NetworkStatus.getInstance().isConnected(SplashActivity.this)) {
                Intent intent = getIntent();
                if (intent.getData() != null) {
                    branchMatrixRead();
                } else {
                    callVersionOrApi();
                }
            } else {
                rlError.setVisibility(View.VISIBLE);
                splash.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as CollectDeviceInfoForM, except that it uses getDeviceInfo and does not log an id
     * that is already stored.
     */
    class CollectDeviceInfo extends AsyncTask<Void, Void, Void> {
        Context context;

        public CollectDeviceInfo(Context c) {
            this.context = c;
        }

        @Override
        protected Void doInBackground(Void... params) {
            deviceData = new CommonMethod(SplashActivity.this).getDeviceInfo();
            deviceInfoId = deviceData.get("DeviceId");
            sharedData.SaveString("imei", deviceInfoId);

            regid = sharedData.getString("gcmid");
            if (regid.equalsIgnoreCase("")) {
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);
                    sharedData.SaveString("gcmid", regid);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            AppController.getInstance().getClaverTap().data.pushGcmRegistrationId(regid, true);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (NetworkStatus.getInstance().isConnected(SplashActivity.this)) {

                Intent intent = getIntent();
                if (intent.getData() != null) {

                    Log.d("Branch 1",intent.getData() + "");
                    branchMatrixRead();
                } else {
                    callVersionOrApi();
                }
            } else {
                rlError.setVisibility(View.VISIBLE);
                splash.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a Branch session for the intent's data URI. On success it redirects on the first
     * non-empty key, checked in this order: offerId, about, Invite, storeid, cashback, Contest.
     * For example, params holding both storeid and Contest call only RedirectStore. optString
     * yields "" for absent keys, so a link with none of these keys redirects nowhere. When error
     * is non-null nothing is done here. This method does not call callVersionOrApi.
     */
    void branchMatrixRead() {
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.d("Branch", referringParams.toString());

                    // params are the deep linked params associated with the link that the user clicked before showing up
                    try {
                        JSONObject myJson = new JSONObject(referringParams.toString());
                        String offerId = myJson.optString("offerId");
                        String about = myJson.optString("about");
                        String Invite = myJson.optString("Invite");
                        String storeid = myJson.optString("storeid");
                        String cashback = myJson.optString("cashback");
                        String Contest = myJson.optString("Contest");

                        if(!offerId.equalsIgnoreCase("")){
                            ThirtPartyToolInfo.getInstance().RedirectOfferDetail(offerId);
                        }else if(!about.equalsIgnoreCase("")) {
                            ThirtPartyToolInfo.getInstance().RedirectAbout();
                        }else if(!Invite.equalsIgnoreCase("")) {
                            ThirtPartyToolInfo.getInstance().RedirectInvite();
                        }else if(!storeid.equalsIgnoreCase("")) {
                            ThirtPartyToolInfo.getInstance().RedirectStore(storeid);
                        }else if(!cashback.equalsIgnoreCase("")) {
                            ThirtPartyToolInfo.getInstance().RedirectCashback();
                        }else if(!Contest.equalsIgnoreCase("")) {
                            ThirtPartyToolInfo.getInstance().RedirectContest();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent() calls in the tasks and in
        // branchMatrixRead read the newest launch data.
        this.setIntent(intent);
    }

    /**
     * Trace of the counter: an empty value saves "1" and checks the version. A stored "1" becomes
     * 2, is saved, and calls callApi. A stored "4" becomes 5, which exceeds 4, so "1" is saved and
     * the version is checked. The result is a version check on first launch and then on every
     * fourth call.
     */
    void callVersionOrApi() {
        rlError.setVisibility(View.GONE);
        splash.setVisibility(View.VISIBLE);

        SharedData getSharedData = new SharedData(this);
        String countData = getSharedData.getString("cancelVersion");

        int count = 1;
        if (countData.equalsIgnoreCase("")) {
            getSharedData.SaveString("cancelVersion", "" + count);
            checkVersion();
        } else {
            count = Integer.valueOf(countData);
            count++;
            if (count > 4) {
                getSharedData.SaveString("cancelVersion", "1");
                checkVersion();
            } else {
                getSharedData.SaveString("cancelVersion", "" + count);
                try {
                    callApi();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    void checkVersion() {

        // The reply comes back through onComplete tagged with checkversion.
        String url = new Constant().getVersion();
        APIManagerNew.getInstance().requestGet(this, url, checkversion);
    }

    /**
     * Chooses among three branches. With a stored customer id, it posts it to getAmount. With only
     * a country code, it opens registration, zeroes "tamount" and finishes. With neither, it
     * fetches the country list, stores it as "clist", then posts deviceData to storeDeviceData.
     * Both posts reply under callforapi, so myResponse must handle the two reply shapes. Callers
     * wrap this in try/catch.
     */
    private void callApi() throws Exception {
        rlError.setVisibility(View.GONE);

        final SharedData getSharedData = new SharedData(SplashActivity.this);
        String getCustomerID = getSharedData.getString("id");
        String alreadyContrySet = getSharedData.getString("getCountryCode");
        if (!getCustomerID.equalsIgnoreCase("")) {
            String url = Constant.instance().getAmount();
            Map<String, String> params = new HashMap<>();
            params.put("customerId", getCustomerID);
            APIManagerNew.getInstance().requestPost(this, url, params, callforapi);
        } else if (!alreadyContrySet.equalsIgnoreCase("")) {
            //registration
            Constant.reg_screen_id = 0;
            Intent intent = new Intent(SplashActivity.this, RegistrationActivity.class);
            startActivity(intent);
            getSharedData.SaveString("tamount", "0");
            finish();
        } else {
            String urlc = Constant.instance().getCountryApi();
            APIManagerNew.getInstance().requestGet(urlc, new ICallback() {
                @Override
                public void onRecieve(String response) {
                    // store the country list, then register the device
                    getSharedData.SaveString("clist", response.toString());
                    String url = Constant.instance().storeDeviceData();
                    APIManagerNew.getInstance().requestPost(SplashActivity.this, url, deviceData, callforapi);

                }
            });
        }
    }

    private void finishscreen() {
        finish();
    }

    /**
     * The single-argument callback is left empty; every request here passes an id, so replies
     * arrive in the overload below.
     */
    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onComplete(String result, int requestId) {

        if (requestId == checkversion) {
            checkVersion(result);
        } else if (requestId == callforapi) {
            myResponse(result);
        }
    }

    /**
     * Acts only when message is "success". It compares the first Version entry with the installed
     * versionName, ignoring case. A match continues to callApi; a mismatch shows the popup with
     * the server message. Boolean.valueOf is true only for the text "true" in any case, so any
     * other action value shows Cancel (an optional update), while "true" hides it and leaves only
     * the store button. Any other message leaves the splash as it is.
     */
    public void checkVersion(String result) {
        String resString = result.trim();

        if (!resString.equalsIgnoreCase("")) {
            JSONObject reader = null;
            try {

                reader = new JSONObject(resString);

                try {
                    if (reader.getString("message").equalsIgnoreCase("success")) {
                        JSONArray ardata = reader.getJSONArray("Version");
                        String version = ardata.getJSONObject(0).getString("version");
                        String message = ardata.getJSONObject(0).getString("message");
                        Boolean action = Boolean.valueOf(ardata.getJSONObject(0).getString("action"));

                        String SversionName = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;

                        if (SversionName.equalsIgnoreCase(version)) {
                            try {
                                callApi();
                            } catch (NullPointerException | IllegalStateException e) {

                            } catch (Exception ignored) {
                            }
                        } else {
                            mMsg.setText(message);
                            if (!action) {
                                mCancel.setVisibility(View.VISIBLE);
                            } else {
                                mCancel.setVisibility(View.GONE);
                            }
                            mPopup.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles both callforapi replies: "devicesuccess" from storeDeviceData and "success" from
     * getAmount. The device and customer ids are read before the reply is processed, so the
     * routing below uses the values stored before this call.
     */
    public void myResponse(String result) {
        String resString = result.trim();
        Intent intent = null;
        SharedData getSharedData = new SharedData(SplashActivity.this);
        String getDeviceID = getSharedData.getString("getDeviceId");
        String getCustomerID = getSharedData.getString("id");
        if (!resString.equalsIgnoreCase("")) {
            JSONObject reader = null;
            try {

                reader = new JSONObject(resString);
                if (reader.getString("message").equalsIgnoreCase("devicesuccess")) {

                    // A missing countryExist reads as false. The user is then sent to
                    // CountryActivity and the method returns early, skipping setScreen,
                    // setVariable and the routing below.
                    Boolean getCountryExist = reader.optBoolean("countryExist");
                    if (!getCountryExist) {
                        // Country activity
                        intent = new Intent(SplashActivity.this, CountryActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    } else {
                        String getCountryCode = reader.optString("country");
                        getSharedData.SaveString("getCountryCode", getCountryCode);
                    }

                } else if (reader.getString("message").equalsIgnoreCase("success")) {
                    // getString and get throw JSONException when a key is missing. The catch then
                    // skips setScreen and setVariable, but the routing below still runs.
                    Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                    Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                    String apikey = reader.get("api_key").toString();
                    getSharedData.SaveString("api_key", apikey);

                }
                // Shared values
                CommonMethod.getInstance(SplashActivity.this).setScreen(this, reader);
                // Common values

                CommonMethod.getInstance(SplashActivity.this).setVariable(this, reader);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Routing priority: a stored mvno goes to DummyActivity; otherwise no device id goes to
        // the intro; otherwise no customer id goes to registration; otherwise no "firstcat" goes
        // to category selection; otherwise the user goes home.
        String mvno = sharedData.getString("mvno");
        sharedData.getString("ft");
        if(!mvno.equalsIgnoreCase("")) {
            // DummyActivity hosts the phone login, so its result comes back after this screen finishes.
            intent = new Intent(SplashActivity.this, DummyActivity.class);
        } else if (getDeviceID.equalsIgnoreCase("")) {
            //intro
            intent = new Intent(SplashActivity.this, IntroActivity.class);
            // Saving the id here makes later launches skip the intro.
            sharedData.SaveString("getDeviceId", deviceInfoId);
        } else if (getCustomerID.equalsIgnoreCase("")) {
            //register
            Constant.reg_screen_id = 0;
            intent = new Intent(SplashActivity.this, RegistrationActivity.class);
        } else if (getSharedData.getString("firstcat").equalsIgnoreCase("")) {
            //selected category
            Constant.openHomeFromSplash = 1;
            intent = new Intent(SplashActivity.this, CategoryActivity.class);

        } else {
            //home
            Constant.openHomeFromSplash = 1;
            intent = new Intent(SplashActivity.this, HomeActivity.class);
            // Clears the task so Back from home cannot return to the splash or to earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (intent != null)
            startActivity(intent);
        finishscreen();
    }

    @Override
    public void onError(Exception e) {
        // Only logs; the splash stays on screen without the error layout.
        e.printStackTrace();
    }

    @Override
    public void onError(String msg, int requestId) {
        // Shows the error layout, whose refresh icon retries through callVersionOrApi.
        rlError.setVisibility(View.VISIBLE);
        splash.setVisibility(View.GONE);
    }
}
