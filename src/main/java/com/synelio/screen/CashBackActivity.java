package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synelio.adapter.CashBackAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * "My Cashback": tabs for cashback, payments, missing cashback and referrals, and a button that
 * raises a missing-cashback ticket. Its fragments look up R.id.root and R.id.fragment_root here.
 * On coming back to it the transactions are asked again (10010) and handed to the cashback tab.
 */
public class CashBackActivity extends WalletActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener {
    public static final int REFRESH_TRANSACTIONS = 10010;
    private CashBackAdapter cashBackAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.cashbackactivity, "My Cashback");
        cashBackAdapter = new CashBackAdapter(getSupportFragmentManager());
        setUpTabs(cashBackAdapter);
        findViewById(R.id.cashback_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CashBackActivity.this, CashbackTicket.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", sharedData.getString("id"));
        APIManagerNew.getInstance().requestPost(this, new Constant().getTransaction(), params, REFRESH_TRANSACTIONS);
    }

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onComplete(String response, int requestId) {
        cashBackAdapter.showdata(response, requestId);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onError(String msg, int requestId) {
    }
}
