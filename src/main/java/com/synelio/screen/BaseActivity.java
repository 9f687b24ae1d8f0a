/*
 * Base for the app's screens. onCreate creates the shared-data wrapper and the progress dialog
 * that the login flow uses, and helpers give bar sizes plus fade or scene transitions. onLogin
 * opens AccountKit. onActivityResult takes its answer and either posts the phone and token for
 * verification or, on cancel, shows any error and opens phone login again.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.util.TypedValue;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginType;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.util.HashMap;
import java.util.Map;

/**
 * Superclass of the app's screens: bar sizes, transitions, and phone login through AccountKit.
 * The verification reply comes back to the subclass (an AsyncTaskCompleteListener) as request
 * 100002.
 */
public class BaseActivity extends AppCompatActivity {
    public static final int ACCOUNT_KIT_REQUEST = 1;
    public static final int VERIFY_PHONE_REQUEST_ID = 100002;

    /**
     * Both are created in onCreate, so subclasses must call super.onCreate before using them.
     */
    protected CustomProgressDialog pDialog;
    protected SharedData sharedData;
    protected CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedData = new SharedData(this);
        pDialog = new CustomProgressDialog(this);
    }

    /**
     * Status bar height in px, 0 when the system has none.
     */
    public int getStatusBarHeight() {
        // getIdentifier gives 0 when the platform has no such dimension, and that case returns 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The theme's action bar height in px.
     */
    public int getActionBarSize() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true)) {
            // Converts the theme's dimension to pixels; for example, 56 dp at density 2.0 gives
            // 112 px. Returns 0 when the theme does not define it.
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    public void transitionTo(Intent intent) {
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }

    public void setupWindowAnimations() {
        // Window transitions exist from API 21 on; older devices keep their default animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());
        }
    }

    public void onLogin(LoginType loginType) {
        // AccountKit receives the login type by its enum name.
        Intent intent = new Intent(this, AccountKitActivity.class)
                .putExtra(AccountKitActivity.EXTRA_LOGIN_TYPE, loginType.name());
        startActivityForResult(intent, ACCOUNT_KIT_REQUEST);
    }

    /**
     * An AccountKit result posts the verified phone and token to verifyOTP; a cancel shows the error
     * and asks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to super and to subclasses.
        if (requestCode != ACCOUNT_KIT_REQUEST) {
            return;
        }
        // A RESULT_OK without data matches neither branch and is ignored.
        if (resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra(AccountKitActivity.EXTRA_PHONE);
            // The stored customer id goes both into the body and into the verifyOTP address.
            String customerId = sharedData.getString("id");
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("customer", customerId);
            params.put("receiverKey", sharedData.getString("ReceiverKey"));
            params.put("getDeviceId", sharedData.getString("imei"));
            params.put("accountKitToken", data.getStringExtra(AccountKitActivity.EXTRA_TOKEN));
            // Shown before the post starts; the request goes out with this activity as its
            // listener.
            pDialog.show();
            APIManagerNew.getInstance().requestPost(this, Constant.instance().verifyOTP(customerId, phone, ""),
                    params, VERIFY_PHONE_REQUEST_ID);
        } else if (resultCode == RESULT_CANCELED) {
            // Data may be null on cancel, so the error is read only when data is present.
            String error = data == null ? null : data.getStringExtra(AccountKitActivity.EXTRA_ERROR);
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            }
            // Every cancel reopens phone login, whatever login type was first requested.
            onLogin(LoginType.PHONE);
        }
    }
}
