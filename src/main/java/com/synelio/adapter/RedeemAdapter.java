/*
 * Builds the redeem tabs from a map of option titles to enabled flags, in the fixed order
 * recharge, gift voucher, bank transfer. mGetDFragment creates each tab's fragment and keeps the
 * newest one of each kind in a field. dialogOkClick and showData use those fields to route dialog
 * confirmations and API responses by request id.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.fragment.RedeemGiftVoucherFragment;
import com.synelio.fragment.RedeemRechargeFragment;
import com.synelio.fragment.RedeemTransferFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemAdapter extends CacheFragmentStatePagerAdapter {
    private static final String[] TITLESbackup = new String[]{"RECHARGE", "GIFT VOUCHER", "BANK TRANSFER"};
    public List<String> titles = new ArrayList<String>();
    private int mScrollY;
    RedeemTransferFragment redeemTransferFrg;
    RedeemRechargeFragment redeemRechargeFrg;
    RedeemGiftVoucherFragment redeemGiftVoucherFrg;
    public RedeemAdapter(FragmentManager fm, HashMap<String, Boolean> redeemValues) {
        super(fm);
        // Only enabled redeem options become tabs
        for(int i=0;i<redeemValues.size();i++) {
            if(redeemValues.get(TITLESbackup[i]))
                titles.add(TITLESbackup[i]);
        }
    }

    public void setScrollY(int scrollY) {
        mScrollY = scrollY;
    }

    @Override
    protected Fragment createItem(int position) {
        // Initialize fragments.
        // Please be sure to pass scroll position to each fragments using setArguments.
        // At most three tabs, so pattern equals position.
        final int pattern = position % 4;
        return mGetDFragment(titles.get(pattern));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 101011 goes to the recharge fragment, 101012 to the gift voucher fragment, and any other id
     * to the transfer fragment. The target fragment must already have been created by
     * mGetDFragment.
     */
    public void dialogOkClick(int requestId) {
        if(101011==requestId)
            redeemRechargeFrg.dialogOk();
        else if(101012==requestId)
            redeemGiftVoucherFrg.dialogOk();
        else
            redeemTransferFrg.dialogOkClick();
    }

    /**
     * Only 101011 (recharge) and 101010 (transfer) are forwarded, each only when its fragment
     * exists; all other ids are ignored.
     */
    public void showData(int reqId, String data) {
        if (101011 == reqId) {
            if (redeemRechargeFrg != null) {
                redeemRechargeFrg.responseFromApi(data);
            }
        } else if (101010 == reqId) {
            if (redeemTransferFrg != null) {
                redeemTransferFrg.responseFromApi(data);
            }
        }
    }

    /**
     * The title is compared without regard to letter case, and any title other than RECHARGE or
     * GIFT VOUCHER yields a transfer fragment. The new instance replaces the stored reference, and
     * the scroll argument is attached only when mScrollY is zero or more.
     */
    public Fragment mGetDFragment(String title) {
        Fragment f=null;
        if(title.equalsIgnoreCase("RECHARGE")) {
            redeemRechargeFrg = new RedeemRechargeFragment();

            f = redeemRechargeFrg;
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
            }
        }else  if(title.equalsIgnoreCase("GIFT VOUCHER")) {
            redeemGiftVoucherFrg = new RedeemGiftVoucherFragment();
            f = redeemGiftVoucherFrg;
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
            }
        }else {
            redeemTransferFrg = new RedeemTransferFragment();
            f = redeemTransferFrg;
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
            }
        }
        return f;
    }
}
