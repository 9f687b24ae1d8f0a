/*
 * Third intro page: inflates the shared intro layout and fills its title and text views with fixed
 * English strings set in code, not read from resources.
 */
package com.synelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;

/**
 * Intro page 3: a title and a line of text.
 */
public class FragmentIntro3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four intro pages share fragment_intro, so only the text set here tells them apart.
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ((TextView) view.findViewById(R.id.intro_title)).setText("Redeem your way");
        ((TextView) view.findViewById(R.id.intro_text)).setText("Take your cashback to your bank, as a recharge or as a gift voucher.");
        return view;
    }
}
