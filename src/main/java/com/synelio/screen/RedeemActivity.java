package com.synelio.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synelio.adapter.RedeemAdapter;
import com.synelio.android.R;
import com.synelio.fragment.RedeemGiftVoucherFragment;
import com.synelio.fragment.RedeemRechargeFragment;
import com.synelio.fragment.RedeemTransferFragment;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.utils.CommonMethod;

import java.util.HashMap;

/**
 * Redeem tabs: recharge, gift voucher and bank transfer. Recharge (101011) and transfer (101010)
 * post through this activity and get their replies back through RedeemAdapter.showData. Their
 * confirm popups (101010-101012) go to the tab that asked; after a successful redeem the result
 * popup's OK (12001 for gift vouchers) closes the screen.
 */
public class RedeemActivity extends WalletActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener {
    public static final int GIFT_VOUCHER_RESULT = 12001;
    private RedeemAdapter redeemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.redeemactivity, "Redeem");

        String storeRedeem = getIntent().getStringExtra("storeRedeem");
        if (storeRedeem != null) {
            Constant.storeRedeemConst = storeRedeem;
        }

        HashMap<String, Boolean> options = new HashMap<String, Boolean>();
        options.put("RECHARGE", true);
        options.put("GIFT VOUCHER", true);
        options.put("BANK TRANSFER", true);
        redeemAdapter = new RedeemAdapter(getSupportFragmentManager(), options);
        setUpTabs(redeemAdapter);
    }

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onComplete(String response, int requestId) {
        redeemAdapter.showData(requestId, response);
    }

    @Override
    public void onError(Exception e) {
        requestFailed();
    }

    @Override
    public void onError(String msg, int requestId) {
        requestFailed();
    }

    /**
     * Closes the progress dialogs of the tabs and says the request failed.
     */
    private void requestFailed() {
        for (int i = 0; i < redeemAdapter.getCount(); i++) {
            Fragment f = redeemAdapter.getItemAt(i);
            if (f instanceof RedeemRechargeFragment) {
                ((RedeemRechargeFragment) f).dismiss();
            } else if (f instanceof RedeemTransferFragment) {
                ((RedeemTransferFragment) f).dismiss();
            } else if (f instanceof RedeemGiftVoucherFragment) {
                ((RedeemGiftVoucherFragment) f).dismiss();
            }
        }
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void dialogOkClick(int requestId) {
        if (requestId == GIFT_VOUCHER_RESULT) {
            closeAfterRedeem();
        } else if (requestId == 101010 || requestId == 101011 || requestId == 101012) {
            redeemAdapter.dialogOkClick(requestId);
        }
    }

    /**
     * Result popups of recharge and transfer (id 0): after a successful redeem the screen closes.
     */
    @Override
    public void dialogOkClick() {
        if (Constant.redeemTransferSuccess == 1) {
            closeAfterRedeem();
        }
    }

    private void closeAfterRedeem() {
        Constant.redeemTransferSuccess = 0;
        finish();
    }
}
