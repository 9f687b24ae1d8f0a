/*
 * Feeds a ViewPager with one ContestListFragment per ContestListDetail, so the page count is the
 * list size. getItem builds a fresh fragment each time the pager asks for a page. It passes the
 * item's image, id, title and shortDesc as string arguments under those same keys.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.synelio.fragment.ContestListFragment;
import com.synelio.models.Contest.ContestListDetail;

import java.util.ArrayList;


public class ContestListAdapter extends FragmentStatePagerAdapter{

    ArrayList<ContestListDetail> ContestListData;


    public ContestListAdapter(FragmentManager fm, ArrayList<ContestListDetail> ContestListData) {
        super(fm);
        this.ContestListData = ContestListData;

    }

    @Override
    public Fragment getItem(int i) {

        ContestListFragment clFrg = new ContestListFragment();

        // The values go in as fragment arguments, which the framework hands back to a fragment it
        // recreates.
        Bundle bundle = new Bundle();
        bundle.putString("image",ContestListData.get(i).image);
        bundle.putString("id",ContestListData.get(i).id);
        bundle.putString("title",ContestListData.get(i).title);
        bundle.putString("shortDesc",ContestListData.get(i).shortDesc);

        clFrg.setArguments(bundle);

        return clFrg;


    }

    @Override
    public int getCount() {
        return ContestListData.size();

    }


}
