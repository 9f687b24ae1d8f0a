/*
 * Lists SiteCats as tappable category cards in an AdapterView. The hosting context must implement
 * ICallback, because the constructor casts it. getView recycles rows through a ViewHolder in the
 * tag, then shows the name and colour image and a tick for items with isSelected. A card tap is
 * reported to the callback as the row position in text form.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.categ.SiteCats;
import com.synelio.services.ICallback;
import com.synelio.utils.SharedData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeCategoryfilterAdapter extends BaseAdapter {
    Context context;
    ArrayList<SiteCats> categorylist;
    ICallback iCallback;
    private LayoutInflater mInflater;
    boolean flagdata[];
    SharedData sharedData;

    public HomeCategoryfilterAdapter(Context context, ArrayList<SiteCats> categorylist) {
        this.context = context;
        this.categorylist = categorylist;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagdata = new boolean[categorylist.size()];
        // Throws ClassCastException if the context passed in does not implement ICallback.
        iCallback = (ICallback) context;
        sharedData = new SharedData(context);
    }

    @Override
    public int getCount() {
        return categorylist.size();
    }

    @Override
    public Object getItem(int position) {
        return categorylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolderItem= null;
        // Only a fresh row is inflated and has its children cached in the tag. A recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            viewHolderItem = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_category_right_item, parent, false);
            viewHolderItem.rcategicon = (ImageView) convertView.findViewById(R.id.right_categ_icon);
            viewHolderItem.rtickicon = (ImageView) convertView.findViewById(R.id.right_tick_icon);
            viewHolderItem.title = (TextView) convertView.findViewById(R.id.right_categ_name);
            viewHolderItem.cardView = (CardView) convertView.findViewById(R.id.listCard);
            convertView.setTag(viewHolderItem);
        }
        else {
            viewHolderItem=(ViewHolder)convertView.getTag();
        }

        final SiteCats siteCats = categorylist.get(position);
        viewHolderItem.title.setText(siteCats.catName);
        Picasso.with(context)
                .load(siteCats.colorImg)
                .placeholder(R.drawable.redirect_logo)
                .error(R.drawable.info)
                .into(viewHolderItem.rcategicon);

        // Visibility is set in both branches because a recycled row keeps the tick state of its
        // previous item.
        if (siteCats.isSelected) {
            viewHolderItem.rtickicon.setVisibility(View.VISIBLE);
        } else {
            viewHolderItem.rtickicon.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so the captured position matches the item now
        // shown, not the one the recycled row showed first.
        viewHolderItem.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is sent as a decimal string, so row 4 sends "4".
                iCallback.onRecieve(position+"");
            }
        });


        return convertView;
    }

    static class ViewHolder {
        ImageView rcategicon;
        ImageView rtickicon;
        TextView title;
        CardView cardView;
    }
}
