/*
 * Shows the layout_100_cashback_list layout and nothing else.
 */
package com.synelio.screen;

import android.os.Bundle;
import android.view.View;

import com.synelio.android.R;
import com.synelio.services.AsyncTaskCompleteListener;

/**
 * The network callbacks and the click handler have empty bodies, so any call to them has no
 * effect.
 */
public class HunActivity extends BaseActivity implements AsyncTaskCompleteListener,  View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_100_cashback_list);
    }


    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onError(String msg, int requestId) {

    }


    @Override
    public void onClick(View v) {

    }
}
