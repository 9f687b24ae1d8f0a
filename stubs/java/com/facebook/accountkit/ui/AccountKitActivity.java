package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;

import stubs.Accounts;

/**
 * Stand-in for the phone-login SDK's verification screen. It offers the "accountkit" entry of
 * stubs/data/accounts.json; "Verify" (id android.R.id.button1) finishes with RESULT_OK and
 * EXTRA_PHONE / EXTRA_TOKEN. Leaving it otherwise, or a missing entry, finishes with RESULT_CANCELED
 * and EXTRA_ERROR. Builds its views in code.
 */
public class AccountKitActivity extends Activity {
    public static final String EXTRA_LOGIN_TYPE = "accountkit.loginType";
    public static final String EXTRA_PHONE = "accountkit.phone";
    public static final String EXTRA_TOKEN = "accountkit.token";
    public static final String EXTRA_ERROR = "accountkit.error";

    /**
     * Ignores the launching Intent, unlike the AccountKit screen, which needs a configuration
     * extra; the result comes back as plain phone and token extras, not as a login result object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        root.addView(text);
        setContentView(root);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "Login cancelled"));
        final JSONObject account;
        try {
            account = Accounts.of("accountkit");
        } catch (IOException e) {
            text.setText(e.getMessage());
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, e.getMessage()));
            return;
        }
        text.setText("Verify phone number " + account.optString("phone"));
        Button verify = new Button(this);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_PHONE, account.optString("phone"))
                        .putExtra(EXTRA_TOKEN, account.optString("token")));
                finish();
            }
        });
        root.addView(verify);
    }
}
