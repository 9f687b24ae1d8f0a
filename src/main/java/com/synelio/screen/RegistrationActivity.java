/*
 * Registration and sign-in screen offering email/password login plus Facebook and Google sign-up,
 * all posting to the endpoint from Constant.getLogin() with a different role value. Email login
 * runs login, then callApiManual, whose reply tagged with the login request id reaches
 * onComplete(String, int) and then login(int, String). Social logins run showPopUp, which asks for
 * newsletter consent outside country code IN, then fbLogin or loginGPlus, and finally callApi.
 * Successful replies store the customer in SharedData, then either hand over to onLogin for phone
 * verification or open CategoryActivity or finish, depending on fromscreen and the stored firstcat
 * flag. The scroll callbacks slide the header up as the form is dragged.
 */
package com.synelio.screen;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.synelio.android.R;
import com.synelio.library.AbstractGetNameTask;
import com.synelio.library.GetNameInForeground;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.library.observablescrollview.Scrollable;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.DialogConfirmClickListner;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener,DialogConfirmClickListner,View.OnClickListener {
    /**
     * Chosen by loginGPlus from the Type name it is given; getTask switches on it, so it must be
     * set before any Google name task is built.
     */
    public Type requestType;
    CheckBox chkEmailMareket;
    private int selectedThemeId = -1;
    private TextView privacy;
    private EditText email_id, password;
    private TextView signUp;
    private TextView tnc;
    private Button loginButton;
    public static String TYPE_KEY = "type_key";
    /**
     * Holds the "fromid" intent extra; null means the screen was not opened from another screen,
     * which decides where skip and a successful login lead.
     */
    public String fromscreen="";
    List<String> permissionNeeds;
    private TextView i_title;
    private Dialog dialog;
    CheckBox i_checkmail;
    TextView i_errorlog, i_skip;
    CustomProgressDialog pDialog;
    SharedData sharedData;
    private static final String TAG = "RegistrationActivity";

    private View mHeaderView;
    private View mToolbarView;
    /**
     * Scroll position at which the current drag started hiding the header; onScrollChanged
     * measures header offset from it and onUpOrCancelMotionEvent resets it to 0.
     */
    private int mBaseTranslationY;
    private LinearLayout fblogin;
    private LinearLayout gplogin;
    /**
     * Newsletter consent sent as "subscribe" by callApi; starts as "No" and is changed only by
     * showPopUp.
     */
    String subscribe_type = null;
    String subscribe = "No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_new);

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Both SDKs are initialised here, before any button can start a Facebook login or call
        // onLogin.
        AccountKit.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        getSupportActionBar().setTitle("Registration");
        mHeaderView = findViewById(R.id.header);
        ViewCompat.setElevation(mHeaderView, getResources().getDimension(R.dimen.toolbar_elevation));
        mToolbarView = findViewById(R.id.tool_bar);

        pDialog = new CustomProgressDialog(this);
        sharedData = new SharedData(this);
        init();
        manageStatusMargin();
        ManagerStatusBarTint();

        // A "logintype" extra of "fb" or "gp" starts that social login as soon as the screen
        // opens, without waiting for a tap.
        Intent login_intent = getIntent();
        String login_type = login_intent.getStringExtra("logintype");
        fromscreen = login_intent.getStringExtra("fromid");
        if (login_type != null) {
            showPopUp(login_type);
        }

        // Skip closes this screen; only when no caller screen was given does it first bring
        // HomeActivity forward, reusing an existing instance through
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        findViewById(R.id.ll_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromscreen == null){
                    Intent intent = new Intent(RegistrationActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                finish();
            }
        });
        GaTracking.getInstance().ga_screenView(this, "Registration Screen");
    }


    void init() {
        email_id = (EditText) findViewById(R.id.email_id);
        password = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        i_errorlog = (TextView) findViewById(R.id.errorlog);
        fblogin = (LinearLayout) findViewById(R.id.ll_login);
        gplogin = (LinearLayout) findViewById(R.id.ll_login2);
        tnc = (TextView)findViewById(R.id.tnc);
        privacy = (TextView)findViewById(R.id.privacy_policy);

        tnc.setOnClickListener(this);
        privacy.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        fblogin.setOnClickListener(this);
        gplogin.setOnClickListener(this);

        // Each field becomes focusable on its first touch; returning false lets the EditText still
        // handle that touch, so the cursor lands where the user tapped.
        email_id.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        password.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
    }


    /**
     * Routes every tappable view registered in init; the shared ACTION_VIEW intent is used only by
     * the two policy cases, which append the stored country code to the page path.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent i = new Intent(Intent.ACTION_VIEW);
        sharedData = new SharedData(this);
        switch (id){
            case R.id.ll_login:
                showPopUp("fb");

                break;

            case R.id.ll_login2:
                showPopUp("gp");
                break;

            case R.id.privacy_policy:
                i.setData(Uri.parse("https://www.cashback-shop.example/pages/privacycookie/" + sharedData.getString("getCountryCode")));
                startActivity(i);
                break;

            case R.id.tnc:
                i.setData(Uri.parse("https://www.cashback-shop.example/pages/termscondition/" + sharedData.getString("getCountryCode")));
                startActivity(i);
                break;

            case R.id.login_button:
                login();
                break;
        }
    }

    /**
     * Outside country code IN a consent dialog is shown first, and login continues only when OK is
     * tapped, with subscribe set by the checkbox (unchecked keeps "No"). For IN consent is taken
     * as "Yes" and login starts at once. Any logintype other than "fb" or "gp" starts nothing.
     */
    public void showPopUp(final String logintype){
        if (!new SharedData(RegistrationActivity.this).getString("getCountryCode").equalsIgnoreCase("IN")) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().clearFlags(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_subscribe);
            dialog.show();
            i_checkmail = (CheckBox) dialog.findViewById(R.id.checkmail);
            i_checkmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (i_checkmail.isChecked()) {
                        subscribe = "Yes";
                        Log.e("Register", "Checked");
                    } else {
                        subscribe = "No";
                        Log.e("Register", "NotChecked");
                    }
                }
            });
            // Logs the value at the moment the dialog opens, before the user can tick the box.
            Log.e("Register", subscribe);
            CardView ok_i = (CardView) dialog.findViewById(R.id.ok);
            ok_i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (logintype.equalsIgnoreCase("fb")) {
                        fbLogin();
                    } else if (logintype.equalsIgnoreCase("gp")) {
                        // Google login always uses the FOREGROUND request type, so getTask gets a
                        // foreground name task.
                        String name = Type.FOREGROUND.name();
                        loginGPlus(name);
                    }
                }
            });
        } else {
            subscribe = "Yes";
            if (logintype.equalsIgnoreCase("fb")) {
                fbLogin();
            } else if (logintype.equalsIgnoreCase("gp")) {
                String name = Type.FOREGROUND.name();
                loginGPlus(name);
            }
        }
    }



    /**
     * Checks run in order and stop at the first failure: empty email, email pattern, empty
     * password, network. Only when all pass is the request sent, and any exception while sending
     * is printed and swallowed.
     */
    void login() {
        String customerEmail = email_id.getText().toString();
        if (customerEmail.equalsIgnoreCase("")) {
            email_id.setError("Please enter your Email address");
        } else {
            Boolean CheckE = checkemail(customerEmail);
            if (CheckE == false)
                email_id.setError("Please enter a Valid Email address");
            else {
                String customerPass = password.getText().toString();
                if (customerPass.equalsIgnoreCase(""))
                    password.setError("Please enter your password");
                else {
                    // Positions matter: callApiManual reads url, email, password and role from
                    // indexes 0 to 3.
                    String myTaskParams[] = {new Constant().getLogin(), customerEmail, customerPass, "user_registered"};
                    if (NetworkStatus.getInstance().isConnected(this)) {
                        try {
                            callApiManual(myTaskParams);
                        } catch (IllegalStateException ie) {
                            ie.printStackTrace();
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new CommonMethod(this).showNetworkError();
                    }
                }
            }
        }
    }

    public Boolean checkemail(String email) {
        Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows a message in the inline error label; the label stays visible until something hides it.
     */
    public void error(String errorMsg) {
        i_errorlog.setText(errorMsg);
        i_errorlog.setVisibility(View.VISIBLE);
    }

    public void dismissProgress() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    /**
     * Tints both the status bar and the navigation bar with the primary colour.
     */
    private void ManagerStatusBarTint() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));

    }

    /**
     * From Lollipop on the toolbar is pushed down by the status-bar height so it sits below the
     * bar; older versions get no top margin.
     */
    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
            if (firstScroll && -toolbarHeight < currentHeaderTranslationY) {
                mBaseTranslationY = scrollY;
            }
            float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
            // Any running header animation is cancelled first so it cannot overwrite the offset
            // set on the next line.
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewHelper.setTranslationY(mHeaderView, headerTranslationY);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        mBaseTranslationY = 0;
    }

    /**
     * Scrolls the view's "scroll" child to match the toolbar: to the top when shown, or at least
     * down to toolbarHeight when hidden. It does nothing if the view has no such child.
     */
    private void propagateToolbarState(boolean isShown, View view, int toolbarHeight) {
        Scrollable scrollView = (Scrollable) view.findViewById(R.id.scroll);
        if (scrollView == null) {
            return;
        }
        if (isShown) {
            if (scrollView.getCurrentScrollY() > 0) {
                scrollView.scrollVerticallyTo(0);
            }
        } else {
            if (scrollView.getCurrentScrollY() < toolbarHeight) {
                scrollView.scrollVerticallyTo(toolbarHeight);
            }
        }
    }

    /**
     * The header counts as shown only at offset exactly 0 and as hidden only at exactly minus the
     * toolbar height; any partial offset is neither.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mHeaderView) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mHeaderView) == -mToolbarView.getHeight();
    }

    /**
     * A fresh callback manager is created because onActivityResult forwards results to it.
     * typeName must be a Type constant name, or valueOf throws IllegalArgumentException.
     */
    public void loginGPlus(String typeName) {
        callbackManager = CallbackManager.Factory.create();
        requestType = Type.valueOf(typeName);
        getUsername();
    }


    /**
     * Request codes for the account picker and the two recovery flows; onActivityResult dispatches
     * on them.
     */
    static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
    /**
     * Results with this code are not forwarded to the Facebook callback manager.
     */
    private static final int FRAMEWORK_REQUEST_CODE = 1;

    private String mEmail; // Received from newChooseAccountIntent(); passed to getTask()
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult: lets see");
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                getUsername();
            } else if (resultCode == RESULT_CANCELED) {
                pDialog.dismiss();
            }
        } else if (requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR ||
                requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR) {
            handleAuthorizeResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FRAMEWORK_REQUEST_CODE) {

            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Outcomes of a recovery screen: missing data without a cancel, or a cancel, shows a toast and
     * dismisses progress; RESULT_OK retries the name task with the same email and scope; any other
     * result code shows a toast and closes the screen.
     */
    private void handleAuthorizeResult(int resultCode, Intent data) {
        if (data == null && resultCode != RESULT_CANCELED) {
            Toast.makeText(this, "Unknown error, click the button again", Toast.LENGTH_SHORT).show();
            pDialog.dismiss();
            return;
        }
        if (resultCode == RESULT_OK) {
            Log.i(TAG, "Retrying");
            getTask(RegistrationActivity.this, mEmail, SCOPE).execute();
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "User rejected authorization.", Toast.LENGTH_SHORT).show();
            pDialog.dismiss();
            return;
        }
        Toast.makeText(this, "Unknown error, click the button again", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Attempt to get the user name. If the email address isn't known yet,
     * then call pickUserAccount() method so the user can pick an account.
     */
    private void getUsername() {
        // With no account chosen yet, progress is shown and the picker is opened; getUsername runs
        // again from onActivityResult once mEmail is set.
        if (mEmail == null) {
            pDialog.show();
            pickUserAccount();

        } else {
            if (isDeviceOnline()) {
                getTask(RegistrationActivity.this, mEmail, SCOPE).execute();
            } else {
                Toast.makeText(this, "No network connection available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void pickUserAccount() {
        // Restricting the picker to "com.google" accounts means only Google accounts are offered;
        // the chosen name becomes mEmail.
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Sends a Google registration for mEmail with the given name on a new thread, so the request
     * is built off the UI thread. The fifth parameter is an empty Facebook id because callApi
     * reads index 4.
     */
    public void show(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    String myTaskParams[] = {new Constant().getLogin(), mEmail, name, "google_registered", ""};
                    if (NetworkStatus.getInstance().isConnected(RegistrationActivity.this)) {
                        callApi(myTaskParams);
                    } else {
                        new CommonMethod(RegistrationActivity.this).showNetworkError();
                    }
            }
        }).start();
    }


    /**
     * Expects url, email, password and role. The request is tagged with the login request id,
     * which onComplete(String, int) routes to login(int, String), and progress is shown after the
     * post is queued.
     */
    private void callApiManual(String... params) throws Exception {
        String url = params[0];
        String getDeviceId = sharedData.getString("imei");
        String pInstId = Constant.parseInstallationId;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("email", params[1]);
        paramMap.put("password", params[2]);
        paramMap.put("role", params[3]);
        paramMap.put("country", sharedData.getString("getCountryCode"));
        paramMap.put("getDeviceId", getDeviceId);
        paramMap.put("parseInstallId", pInstId);

        APIManagerNew.getInstance().requestPost(RegistrationActivity.this, url, paramMap, login);
        pDialog.show();
    }

    /**
     * Expects five parameters: url, email, name, role and Facebook id. Name, Facebook id and role
     * are saved locally before posting; onComplete(String) later reads role and facebookId to
     * choose the tracking event.
     */
    void callApi(String... params) {
        String url = params[0];
        HashMap<String, String> sendParams = new HashMap<>();
        String getDeviceId = sharedData.getString("imei");
        String getReceiverKey = new SharedData(RegistrationActivity.this).getString("ReceiverKey");
        String pInstId = Constant.parseInstallationId;
        sendParams.put("email", params[1]);
        sendParams.put("firstName", params[2]);
        sendParams.put("role", params[3]);
        sendParams.put("getDeviceId", getDeviceId);
        sendParams.put("country", sharedData.getString("getCountryCode"));
        sendParams.put("receiverKey", getReceiverKey);
        sendParams.put("parseInstallId", pInstId);
        sendParams.put("facebookId", params[4]);
        sendParams.put("subscribe", subscribe);
        Log.e("Register", subscribe);
        sharedData.SaveString("name", params[2]);
        sharedData.SaveString("facebookId", params[4]);
        sharedData.SaveString("role", params[3]);
        APIManagerNew.getInstance().requestPost(RegistrationActivity.this, url, sendParams);

    }

    /**
     * Both recoverable cases start a screen with REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR, so
     * their results reach handleAuthorizeResult. Any other exception type is ignored.
     */
    public void handleException(final Exception e) {
        // Run the exception handler on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Request the updated APK from the Play Store.
                    int connectionStatusCode = ((GooglePlayServicesAvailabilityException) e)
                            .getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, RegistrationActivity.this,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    startActivityForResult(intent,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                }
            }
        });
    }

    /**
     * Every request type, FOREGROUND or not, yields a GetNameInForeground. Switching on a null
     * requestType throws NullPointerException, so loginGPlus must have run first.
     */
    private AbstractGetNameTask getTask(
            RegistrationActivity activity, String email, String scope) {
        switch (requestType) {
            case FOREGROUND:
                return new GetNameInForeground(activity, email, scope);
            default:
                return new GetNameInForeground(activity, email, scope);
        }
    }

    /**
     * Only FOREGROUND is chosen by this screen.
     */
    public enum Type {
        FOREGROUND, BACKGROUND, BACKGROUND_WITH_SYNC
    }


    @Override
    public void onComplete(String result) {
        String resString = result.trim();
        try {
            JSONObject reader = new JSONObject(resString);
            try {
                if (reader.getString("message").equalsIgnoreCase("success")) {
                    JSONObject readerCustomer = reader.getJSONObject("Customer");
                    String email = readerCustomer.getString("email");
                    String name = readerCustomer.getString("firstName");
                    String id = readerCustomer.getString("id");
                    String customerType = reader.getString("customerType");
                    String otpVerifyScreen = readerCustomer.getString("otpVerifyScreen");
                    sharedData.SaveString("email", email);
                    sharedData.SaveString("name", name);
                    sharedData.SaveString("id", id);
                    String getDeviceId = null;
                    if (readerCustomer.has("getDeviceId")) {
                        getDeviceId = readerCustomer.getString("getDeviceId");
                        sharedData.SaveString("getDeviceId", getDeviceId);
                    }
                    SharedData getSharedData = new SharedData(RegistrationActivity.this);
                    // "Old" customers get the combined balance stored as "tamount" and a login
                    // event; "New" customers get a registration event, which carries the saved
                    // Facebook id unless the stored role is google_registered. Any other
                    // customerType records neither.
                    if (customerType.equalsIgnoreCase("Old")){
                        Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                        Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                        // Balances must be integer strings: "150" and "50" give "200", while
                        // "12.5" throws and skips everything after it, including navigation.
                        int getTotalCashbackAmount = Integer.parseInt(Constant.TotalCashbackAmount);
                        int getTotalRewardsAmount = Integer.parseInt(Constant.TotalRewardsAmount);
                        int amount = getTotalCashbackAmount + getTotalRewardsAmount;
                        sharedData.SaveString("tamount", amount + "");

                        if (getSharedData.getString("role").equalsIgnoreCase("google_registered")){
                            MatTracking.getInstance().eventLogin(RegistrationActivity.this, email, id);
                        } else {
                            MatTracking.getInstance().eventLogin(RegistrationActivity.this, email, id);
                        }
                    } else if(customerType.equalsIgnoreCase("New")) {

                        if (getSharedData.getString("role").equalsIgnoreCase("google_registered")){
                            MatTracking.getInstance().eventRegistration(RegistrationActivity.this, email, "", id, "");
                        } else {
                            MatTracking.getInstance().eventRegistration(RegistrationActivity.this, email, "", id, getSharedData.getString("facebookId"));
                        }
                    }

                    // With verification required, control passes to onLogin with the phone login
                    // type. Otherwise the user is marked verified. With no caller screen, firstcat
                    // is set to "copen" and CategoryActivity opened; then, for any caller, an
                    // empty firstcat opens CategoryActivity and sets it, and a non-empty one
                    // closes this screen.
                    if (!id.equalsIgnoreCase("")) {
                        if (otpVerifyScreen.equalsIgnoreCase("Yes")) {
                            onLogin(LoginType.PHONE);
                        } else {
                            sharedData.SaveString("already", "verified");
                            if (fromscreen == null){
                                getSharedData.SaveString("firstcat", "copen");
                                Intent intent = new Intent(RegistrationActivity.this, CategoryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                            if (getSharedData.getString("firstcat").equalsIgnoreCase("")) {
                                getSharedData.SaveString("firstcat", "copen");
                                Intent intent = new Intent(RegistrationActivity.this, CategoryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else {
                                finish();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Request ids passed to APIManagerNew and checked in onComplete(String, int).
     */
    public static final int login = 100000;
    public static final int signup = 100001;
    public static final int OtpAccKit = 100002;

    @Override
    public void onComplete(String str, int requestId) {

        if (requestId == login) {
            login(requestId, str);
        }

        if (requestId == OtpAccKit) {
            String resString = str.trim();
            if (resString != null) {
                try {
                    // This dismisses the base class's progress dialog, not the pDialog field
                    // declared in this class.
                    super.pDialog.dismiss();
                    JSONObject reader = new JSONObject(resString);

                    // On success "mvno" is cleared, the user is marked verified, the balance sum
                    // is stored as "tamount", and a "getBonus" value other than "No" is kept in
                    // Constant.getReceiBonus. Contest texts are saved only when the contest status
                    // is "success"; optString stores "" for any missing field. The screen then
                    // opens CategoryActivity and closes.
                    if (reader.getString("message").equalsIgnoreCase("success")) {
                        sharedData.SaveString("mvno", "");
                        sharedData.SaveString("already", "verified");

                        Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                        Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                        int getTotalCashbackAmount = Integer.parseInt(Constant.TotalCashbackAmount);
                        int getTotalRewardsAmount = Integer.parseInt(Constant.TotalRewardsAmount);
                        int amount = getTotalCashbackAmount + getTotalRewardsAmount;
                        sharedData.SaveString("tamount", amount + "");

                        JSONObject customer = reader.getJSONObject("Customer");
                        String getReceiBonus = customer.getString("getBonus");

                        if (!getReceiBonus.equalsIgnoreCase("No")) {
                            Constant.getReceiBonus = getReceiBonus;
                        }
                        JSONObject readerContest = reader.getJSONObject("contest");
                        if (readerContest.getString("status").equalsIgnoreCase("success")) {
                            sharedData.SaveString("joiningBonusmessage", readerContest.optString("joiningBonusmessage"));
                            sharedData.SaveString("redeemTitle", readerContest.optString("redeemTitle"));
                            sharedData.SaveString("redeemMesg", readerContest.optString("redeemMesg"));
                            sharedData.SaveString("contestTitle", readerContest.optString("contestTitle"));
                            sharedData.SaveString("contestMesg", readerContest.optString("contestMesg"));
                            sharedData.SaveString("contestStoreId", readerContest.optString("storeId"));
                        }
                        Intent intent = new Intent(RegistrationActivity.this, CategoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    } else {
                        // On failure the server's error is toasted and phone verification is
                        // started again so the user can retry.
                        String toastMessage = reader.getString("error");
                        Toast.makeText(RegistrationActivity.this, toastMessage, Toast.LENGTH_LONG).show();
                        onLogin(LoginType.PHONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests the "user_photos" and "email" read permissions and registers a new callback
     * manager; the login result arrives through onActivityResult, which forwards it there.
     */
    public void fbLogin() {
        permissionNeeds = Arrays.asList("user_photos", "email");
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResults) {
                        // On success the Graph "me" request asks only for id, name and email. A
                        // null result is shown as a network error; otherwise progress is shown and
                        // callApi runs on a new thread with role facebook_registered and the
                        // Facebook id, then the large profile-picture URL built from that id is
                        // saved as "mpic".
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResults.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(final JSONObject object, GraphResponse response) {
                                        if (object == null) {
                                            new CommonMethod(RegistrationActivity.this).showNetworkError();
                                            return;
                                        }
                                        final String myTaskParams[] = {new Constant().getLogin(), object.optString("email"), object.optString("name"), "facebook_registered", object.optString("id")};

                                        if (NetworkStatus.getInstance().isConnected(RegistrationActivity.this)) {
                                            pDialog.show();
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    {
                                                        callApi(myTaskParams);
                                                        String imageURL = "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large";
                                                        sharedData = new SharedData(RegistrationActivity.this);
                                                        sharedData.SaveString("mpic", imageURL);
                                                    }
                                                }
                                            }).start();
                                        } else {
                                            new CommonMethod(RegistrationActivity.this).showNetworkError();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.v("FB onCancel", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.v("FB onCancel", e.getMessage());

                        // Shows the SDK's error text in a popup with request id -2.
                        PopUp.getInstance().show(RegistrationActivity.this, "Facebook Login", e.getMessage(), -2);
                    }
                }
        );
    }

    /**
     * Handles the email login reply. Progress is dismissed before parsing, so it closes even when
     * parsing fails. A "success" reply stores the balance sum, email, id and any device id, and
     * logs a login event. It then either starts phone verification, marking "ft" as done, or, for
     * a non-empty id, navigates with the same firstcat rules as onComplete(String). A "fail" reply
     * shows the server's error in a popup; an exception thrown inside the success branch skips
     * that check.
     */
    void login(int requestId, String resString) {
        pDialog.dismiss();
        try {
            JSONObject reader = new JSONObject(resString.trim());
            try {
                if (reader.getString("message").equalsIgnoreCase("success")) {
                    Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                    Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                    int getTotalCashbackAmount = Integer.parseInt(Constant.TotalCashbackAmount);
                    int getTotalRewardsAmount = Integer.parseInt(Constant.TotalRewardsAmount);
                    int amount = getTotalCashbackAmount + getTotalRewardsAmount;
                    sharedData.SaveString("tamount", amount + "");

                    JSONObject readerCustomer = reader.getJSONObject("Customer");

                    String email = readerCustomer.getString("email");
                    String id = readerCustomer.getString("id");
                    String otpVerifyScreen = readerCustomer.getString("otpVerifyScreen");

                    SharedData sharedData = new SharedData(RegistrationActivity.this);
                    sharedData.SaveString("email", email);
                    sharedData.SaveString("id", id);
                    String getDeviceId = "";
                    if (readerCustomer.has("getDeviceId")) {
                        getDeviceId = readerCustomer.getString("getDeviceId");
                        sharedData.SaveString("getDeviceId", getDeviceId);
                    }

                    SharedData getSharedData = new SharedData(RegistrationActivity.this);

                    MatTracking.getInstance().eventLogin(RegistrationActivity.this, email, id);

                    if (otpVerifyScreen.equalsIgnoreCase("Yes")) {
                        onLogin(LoginType.PHONE);
                        sharedData.SaveString("ft", "done");
                    } else {

                        if (!id.equalsIgnoreCase("")) {
                            if (fromscreen == null){
                                getSharedData.SaveString("firstcat", "copen");
                                Intent intent = new Intent(RegistrationActivity.this, CategoryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                            if (getSharedData.getString("firstcat").equalsIgnoreCase("")) {
                                getSharedData.SaveString("firstcat", "copen");
                                Intent intent = new Intent(RegistrationActivity.this, CategoryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } else {
                                finish();
                            }
                        }
                    }
                }
                if (reader.getString("message").equalsIgnoreCase("fail")) {
                    String errorMsg = reader.getString("error");
                    PopUp.getInstance().show(RegistrationActivity.this, "Login", errorMsg, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dialogOkClick(int reqestId) {

    }

    @Override
    public void dialogOkClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void dialogCancelClick(int requestId) {

    }
    @Override
    public void onError(final String msg, int requestId) {
    }
    @Override
    public void onError(Exception error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MatTracking.getInstance().TrackMat(RegistrationActivity.this);
    }
}
