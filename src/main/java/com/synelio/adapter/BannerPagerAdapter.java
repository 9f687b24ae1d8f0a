/*
 * Supplies the home banner pager with three fragment pages, one per banner. getInstance caches one
 * adapter in static fields, together with the FragmentManager it was made for.
 */
package com.synelio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.synelio.android.R;
import com.synelio.fragment.FragmentBanner1;
import com.synelio.fragment.FragmentBanner2;
import com.synelio.fragment.FragmentBanner3;

public class BannerPagerAdapter  extends FragmentStatePagerAdapter {
	
	/**
	 * Only the length of this array is read, so it fixes the page count at three.
	 */
	int[] mResources = {
			R.drawable.banner1,
			R.drawable.banner2,
			R.drawable.banner3,
	};

    public BannerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * These are shared across all callers, and getInstance is the only code here that sets them.
     */
    static BannerPagerAdapter homePageAdapter = null;
    static FragmentManager homePageManager = null;

    /**
     * Returns the shared adapter while the same FragmentManager asks for it. Another one, such as
     * a recreated activity's, gets a new adapter in its place.
     */
    public static BannerPagerAdapter getInstance(FragmentManager fm) {
        if(homePageAdapter==null || homePageManager!=fm) {
            homePageAdapter = new BannerPagerAdapter(fm);
            homePageManager = fm;
        }
        return homePageAdapter;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Each call builds a new fragment. Positions 0 and 1 get the first and second banners, and
        // any other position, including 2, gets the third.
        if(position==0){
            f = new FragmentBanner1();
        }
        else if(position==1) {
            f = new FragmentBanner2();
        }else{
            f = new FragmentBanner3();
        }
        return f;
    }

    
}
