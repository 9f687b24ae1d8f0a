/*
 * Supplies the three home tabs to a ViewPager. Each page fragment is built on demand and given the
 * header scroll offset last passed to setScrollY, so a newly made page starts lined up with the
 * shared header. Both the titles and the page count come from TITLES.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.fragment.FlexibleSpaceWithImageBaseFragment;
import com.synelio.fragment.OfferListFragment;
import com.synelio.fragment.ProductListFragment;
import com.synelio.fragment.StoreListFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;

/**
 * Home tabs: offers (0), stores (1) and products (2). Each page gets the current header scroll in
 * ARG_SCROLL_Y.
 */
public class HomePagerAdapter extends CacheFragmentStatePagerAdapter {
    private static final String[] TITLES = new String[]{"OFFERS", "STORES", "PRODUCTS"};
    /**
     * Read only when a page is created; pages that already exist are not changed by setScrollY.
     */
    private int mScrollY;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setScrollY(int scrollY) {
        mScrollY = scrollY;
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment f;
        if (position == 0) {
            f = new OfferListFragment();
        } else if (position == 1) {
            f = new StoreListFragment();
        } else {
            f = new ProductListFragment();
        }
        Bundle args = new Bundle();
        args.putInt(FlexibleSpaceWithImageBaseFragment.ARG_SCROLL_Y, mScrollY);
        f.setArguments(args);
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
