/*
 * Shows one contest card. onAttach copies the image URL, short description, title and id out of
 * the fragment arguments into fields, and onCreateView later puts them into the inflated layout,
 * loading the image with Picasso behind a placeholder. Tapping the contest layout opens
 * ContestDetailActivity with the stored id. The arguments bundle must be set before the fragment
 * is attached, because onAttach reads it without a null check.
 */
package com.synelio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.screen.ContestDetailActivity;
import com.squareup.picasso.Picasso;

public class ContestListFragment extends Fragment
{

    String Title, Desc, id;
    TextView title;
    TextView description;
    ImageView img;
    String image;
    CardView list;

    public ContestListFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_holder, container, false);
        title = (TextView) view.findViewById(R.id.textView);
        img = (ImageView) view.findViewById(R.id.iMage);
        description = (TextView) view.findViewById(R.id.textView2);
        LinearLayout contestLayout = (LinearLayout) view.findViewById(R.id.contest);
        title.setText(Title);
        description.setText(Desc);
        // The placeholder shows until Picasso finishes loading the URL from the "image" argument.
        Picasso.with(getContext()).load(image).placeholder(R.drawable.contest_fitxy).into(img);
        contestLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // go to contest detail
                Intent i = new Intent(getContext(), ContestDetailActivity.class);
                // The id comes from the "id" argument read in onAttach; if that key is missing,
                // the extra is null.
                i.putExtra("contestid", id);
                getContext().startActivity(i);
            }
        });
        return view;

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the fields are filled by the time the views are
        // bound.
        Bundle bundle = getArguments();
        image = bundle.getString("image");
        Desc = bundle.getString("shortDesc");
        Title = bundle.getString("title");
        id = bundle.getString("id");

    }


}
