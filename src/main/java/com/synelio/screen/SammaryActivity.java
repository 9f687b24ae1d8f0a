/*
 * Opens the wallet summary screen with a tab adapter that is given which tabs to show.
 */
package com.synelio.screen;

import android.os.Bundle;

import com.synelio.adapter.SummaryAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;

import java.util.HashMap;

/**
 * Cashback and (when the "rewardSummary" flag is on) rewards summaries in tabs.
 */
public class SammaryActivity extends WalletActivity implements ObservableScrollViewCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.sammaryactivity, "Summary");
        HashMap<String, Boolean> tabs = new HashMap<String, Boolean>();
        tabs.put("CASHBACK", true);
        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false for REWARDS.
        tabs.put("REWARDS", Boolean.valueOf(sharedData.getString("rewardSummary")));
        setUpTabs(new SummaryAdapter(getSupportFragmentManager(), tabs));
    }
}
