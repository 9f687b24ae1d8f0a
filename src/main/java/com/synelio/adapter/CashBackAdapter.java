/*
 * Drives a four-tab cashback pager whose titles come from TITLES, building the cashback, payment,
 * missing and referral list fragments on demand. A scroll offset set through setScrollY before
 * pages are made decides which fragments receive an initial-position argument. The adapter keeps
 * the last-built cashback list fragment so that showdata can forward refreshed transaction data to
 * it.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.fragment.CashBackListFragment;
import com.synelio.fragment.CashBackMissingListFragment;
import com.synelio.fragment.CashBackPaymentListFragment;
import com.synelio.fragment.CashBackReferralListFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;
import com.synelio.screen.CashBackActivity;

public class CashBackAdapter extends CacheFragmentStatePagerAdapter {

    private final static String[] TITLES = new String[]{"CASHBACK", "PAYMENT", "MISSING", "REFERRAL"};
    /**
     * This is 0 until setScrollY is called. createItem reads it when a page is built, so later
     * changes do not reach pages already created.
     */
    private int mScrollY;

    public CashBackAdapter(final FragmentManager fm) {
        super(fm);
    }

    public void setScrollY(final int scrollY) {
        mScrollY = scrollY;
    }

    /**
     * Set each time page 0 is created, and overwritten if that page is built again.
     */
    CashBackListFragment CashBackListFrg;

    @Override
    protected Fragment createItem(int position) {
        Fragment f;
        // The remainder maps positions 0 to 3 onto the four tabs.
        final int pattern = position % 4;
        switch (pattern) {
            case 0:
                f = CashBackListFrg = new CashBackListFragment();
                // The cashback tab gets the scroll value itself, including 0. The other tabs get a
                // fixed 1, and only when the value is above 0. With mScrollY at 0, only the
                // cashback tab receives arguments.
                if (0 <= mScrollY) {
                    final Bundle args = new Bundle();
                    args.putInt("ARG_INITIAL_POSITION", mScrollY);
                    f.setArguments(args);
                }
                break;
            case 1:
                f = new CashBackPaymentListFragment();
                if (0 < mScrollY) {
                    final Bundle args = new Bundle();
                    args.putInt("ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
            case 2:
                f = new CashBackMissingListFragment();
                if(0 < mScrollY){
                    final Bundle args = new Bundle();
                    args.putInt("ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
            // A position whose remainder is not 0 to 3 falls through to the referral tab.
            default:
            case 3:
                f = new CashBackReferralListFragment();
                if(0 < mScrollY){
                    final Bundle args = new Bundle();
                    args.putInt("ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
               break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }


    // Show Data
    public void showdata(String data, int requestId) {
        // Surrounding whitespace is removed before the text is handed on.
        final String cdata = data.trim();
        switch (requestId) {
            // Only the transactions request (10010) is forwarded. It is dropped if the cashback
            // tab has not been created yet.
            case CashBackActivity.REFRESH_TRANSACTIONS:
                if (CashBackListFrg != null) {
                    CashBackListFrg.onRecieve(cdata);
                }
                break;
        }
    }

}
