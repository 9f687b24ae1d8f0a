/*
 * Supplies a fixed set of four intro pages to a pager, one fragment class per page.
 * FragmentStatePagerAdapter calls getItem whenever it needs a page, so each call builds a new
 * fragment instance.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.synelio.fragment.FragmentIntro1;
import com.synelio.fragment.FragmentIntro2;
import com.synelio.fragment.FragmentIntro3;
import com.synelio.fragment.FragmentIntro4;

public class IntroPagerAdapter extends FragmentStatePagerAdapter {
    Context ctx;
    public IntroPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        ctx=context;


    }

    @Override
    public int getCount() {
        // Must match getItem, which covers positions 0 to 3.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // Positions 0, 1 and 2 map to the first three intro fragments; any other position falls
        // through to FragmentIntro4, which within getCount can only be position 3.
        if (position==0) {
            f = new FragmentIntro1();
        } else if (position==1) {
            f = new FragmentIntro2();
        } else if(position==2) {
            f = new FragmentIntro3();
        }
        else {
            f = new FragmentIntro4();
        }
        return f;



    }


}
