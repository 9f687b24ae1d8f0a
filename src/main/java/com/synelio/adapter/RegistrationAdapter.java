/*
 * Supplies the LOGIN and SIGNUP tabs. createItem keeps the newest instance of each fragment in a
 * field and passes the scroll position set by setScrollY. showdata uses the stored login fragment
 * to report the outcome of request 100000.
 */
package com.synelio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.fragment.LoginSigninFragment;
import com.synelio.fragment.LoginSignupFragment;
import com.synelio.library.observablescrollview.CacheFragmentStatePagerAdapter;

public class RegistrationAdapter extends CacheFragmentStatePagerAdapter {

    private static final String[] TITLES = new String[] { "LOGIN", "SIGNUP"};
    private int mScrollY;
    LoginSigninFragment fragmentLogin;
    LoginSignupFragment fragmentSignup;
    public RegistrationAdapter(FragmentManager fm) {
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
        // getCount is 2, so pattern equals position: 0 is login and 1 is signup.
        final int pattern = position % 4;
        switch (pattern) {
            case 0: {
                fragmentLogin=new LoginSigninFragment();
                if (mScrollY >= 0) {
                    Bundle args = new Bundle();
                    args.putInt("ARG_SCROLL_Y", mScrollY);
                    fragmentLogin.setArguments(args);
                    f=fragmentLogin;
                }
                break;
            }
            case 1: {
                fragmentSignup=new LoginSignupFragment();
                if (mScrollY >= 0) {
                    Bundle args = new Bundle();
                    args.putInt("ARG_SCROLL_Y", mScrollY);
                    fragmentSignup.setArguments(args);
                    f=fragmentSignup;
                }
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

    /**
     * Only request 100000 is handled, and only when the login fragment exists. A positive type
     * just dismisses its progress. Zero or a negative type shows msg through error first and then
     * dismisses. Every other request id is ignored.
     */
    public void showdata(int requestId, int type, String msg) {
        if(requestId == 100000 && type>0){
            if(fragmentLogin!=null)
                fragmentLogin.dismissProgress();
        }else if(requestId== 100000 && type<=0){
            if(fragmentLogin!=null){
                fragmentLogin.error(msg);
                fragmentLogin.dismissProgress();
            }
        }
    }
}
