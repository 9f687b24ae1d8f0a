/*
 * Fills a ListView with one heading row followed by the Note text of each InviteYouGet item.
 * Positions are shifted by one: position 0 is the heading and position n shows items[n - 1].
 */
package com.synelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.invite.InviteYouGet;

import java.util.ArrayList;

/**
 * A heading row in bold, then one row per note.
 */
public class InviteListAdapter extends BaseAdapter {
    private final Context context;
    private final String heading;
    private final ArrayList<InviteYouGet> items;

    public InviteListAdapter(Context context, String heading, ArrayList<InviteYouGet> items) {
        this.context = context;
        this.heading = heading;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One extra row for the heading, so an empty list still shows the heading alone (count 1).
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? heading : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so both branches below set the typeface; otherwise a reused
            // heading row would keep its bold text.
            convertView = LayoutInflater.from(context).inflate(R.layout.invitelistadapter, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.invite_note);
        if (position == 0) {
            text.setText(heading);
            text.setTypeface(null, Typeface.BOLD);
        } else {
            // Example: position 3 shows items[2].
            text.setText(items.get(position - 1).Note);
            text.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }
}
