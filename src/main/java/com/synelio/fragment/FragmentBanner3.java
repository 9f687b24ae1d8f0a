/*
 * Third home banner: inflates the shared banner layout and puts the banner3 drawable into it.
 */
package com.synelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synelio.android.R;

/**
 * Home banner 3: shows R.drawable.banner3.
 */
public class FragmentBanner3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root has to be an ImageView for this cast to work.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_banner, container, false);
        view.setImageResource(R.drawable.banner3);
        return view;
    }
}
