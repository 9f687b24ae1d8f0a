package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synelio.adapter.CashBackAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;

/**
 * "My Cashback": tabs for cashback, payments, missing cashback and referrals, and a button that
 * raises a missing-cashback ticket. Its fragments look up R.id.root and R.id.fragment_root here.
 */
public class CashBackActivity extends WalletActivity implements ObservableScrollViewCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.cashbackactivity, "My Cashback");
        setUpTabs(new CashBackAdapter(getSupportFragmentManager()));
        findViewById(R.id.cashback_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CashBackActivity.this, CashbackTicket.class));
            }
        });
    }
}
