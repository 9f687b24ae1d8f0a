/*
 * Supplies the two notification tabs, "EXPIRING SOON" and "EXPIRED". Each tab is a
 * NotificationExpFragment that gets ARG_EXP 0 or 1 and the ARG_SCROLL_Y value last set through
 * setScrollY. mScrollY is read only when a page is created, so setScrollY affects only pages
 * created after the call.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.fragment.NotificationExpFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;

public class NotificationPagerAdapter extends CacheFragmentStatePagerAdapter {

    /**
     * Its length sets the page count, and getPageTitle indexes it directly.
     */
    private static final String[] TITLES = new String[] { "EXPIRING SOON", "EXPIRED"};
    private int mScrollY;

    public NotificationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setScrollY(int scrollY) {
        mScrollY = scrollY;
    }

    @Override
    protected Fragment createItem(int position) {
        // Initialize fragments.
        // Please be sure to pass scroll position to each fragments using setArguments.
        Fragment f = null;
        // getCount is 2, so pattern equals position here and maps positions 0 and 1 to ARG_EXP 0
        // and 1.
        final int pattern = position % 4;
        switch (pattern) {
            case 0: {
                f = new NotificationExpFragment();
                Bundle args = new Bundle();
                args.putInt("ARG_EXP", 0);
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
                break;
            }
            case 1: {
                f = new NotificationExpFragment();
                Bundle args = new Bundle();
                args.putInt("ARG_EXP", 1);
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
                break;
            }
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
}
