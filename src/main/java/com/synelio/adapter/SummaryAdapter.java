/*
 * Supplies the pages of a summary tab pager from a map that marks which of the cashback and
 * rewards tabs to show. The constructor fills titles in TITLES order. getCount, getPageTitle and
 * createItem all read that list, so a page's position selects both its title and its fragment.
 * mGetDFragment builds a new fragment for a title and passes in the offset last given to
 * setScrollY.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.synelio.fragment.SummaryCashbackFragment;
import com.synelio.fragment.SummaryFlipkartFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummaryAdapter extends CacheFragmentStatePagerAdapter   {

    private static final String[] TITLES = new String[]{"CASHBACK", "REWARDS"};
    public List<String> titles = new ArrayList<>();


    private int mScrollY;

    SummaryCashbackFragment sCashbackFragment;
    SummaryFlipkartFragment sFlipkartFragment;


    public SummaryAdapter(FragmentManager fm, HashMap<String,Boolean> summaryValues) {
        super(fm);

        // Walks TITLES in order for as many entries as the map holds, so the map needs a Boolean
        // for each title it reaches. For example, {CASHBACK=false, REWARDS=true} gives titles
        // [REWARDS], which is a single page.
        for (int i = 0; i < summaryValues.size(); i++) {

            if(summaryValues.get(TITLES[i])){

                titles.add(TITLES[i]);
            }

        }
    }

    /**
     * Only fragments created after this call receive the new offset.
     */
    public void setScrollY(int scrollY) {
        mScrollY = scrollY;
    }

    @Override
    protected Fragment createItem(int position) {
        // Initialize fragments.
        // Please be sure to pass scroll position to each fragments using setArguments.

        final int pattern = position % 4;

        Log.e("ValueArray",titles.get(pattern));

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


    public Fragment mGetDFragment(String title){

        Fragment f;


        if(title.equalsIgnoreCase("CASHBACK")) {
            sCashbackFragment=new SummaryCashbackFragment();
            f = sCashbackFragment;
             // mScrollY starts at 0, so arguments are set unless setScrollY was given a negative
             // value. The cashback fragment gets the value as "ARG_INITIAL_POSITION" and the
             // rewards fragment as "ARG_SCROLL_Y".
             if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_INITIAL_POSITION", mScrollY);
                f.setArguments(args);
            }

        }else if(title.equalsIgnoreCase("REWARDS")) {
            f = new SummaryFlipkartFragment();

            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_SCROLL_Y", mScrollY);
                f.setArguments(args);
            }

        }else{   sCashbackFragment=new SummaryCashbackFragment();
            f = sCashbackFragment;
            if (mScrollY >= 0) {
                Bundle args = new Bundle();
                args.putInt("ARG_INITIAL_POSITION", mScrollY);
                f.setArguments(args);
            }
        }

        return f;
    }


}
