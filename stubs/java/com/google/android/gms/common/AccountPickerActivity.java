/*
 * Offers only the account from the accounts file, not the device's Google accounts. If that file
 * or entry is missing, it shows the error and offers no account at all.
 */
package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import stubs.Accounts;

/**
 * Stand-in for the Google account chooser screen. It offers the "google" entry of
 * stubs/data/accounts.json; tapping it (id android.R.id.button1) finishes with RESULT_OK and
 * AccountManager.KEY_ACCOUNT_NAME / KEY_ACCOUNT_TYPE. Leaving it otherwise finishes with
 * RESULT_CANCELED. Builds its views in code.
 */
public class AccountPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Choose an account");
        root.addView(title);
        setContentView(root);
        final String account;
        try {
            account = Accounts.of("google").getString("account");
        } catch (Exception e) {
            title.setText(e.getMessage());
            return;
        }
        Button pick = new Button(this);
        pick.setId(android.R.id.button1);
        pick.setText(account);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(AccountManager.KEY_ACCOUNT_NAME, account)
                        .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
                finish();
            }
        });
        root.addView(pick);
    }
}
