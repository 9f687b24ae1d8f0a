/*
 * Binds a list of SiteCats to category tiles in an AdapterView, one row per list element, with the
 * row index used as its id. getView reuses rows through a ViewHolder kept in the row's tag. It
 * then fills the title, loads the icon and background image with Picasso, and shows the selection
 * marker from each item's isSelected flag.
 */
package com.synelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.categ.SiteCats;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategListAdapter extends BaseAdapter{
    Context context;
    ArrayList<SiteCats> categorylist;
    private LayoutInflater mInflater;
    boolean flagdata[];
    public CategListAdapter(Context context,ArrayList<SiteCats> categorylist) {
        this.context=context;
        this.categorylist=categorylist;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagdata = new boolean[categorylist.size()];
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolderItem;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in the tag. Later reuses of that row then skip findViewById.
        if (convertView == null) {
            viewHolderItem= new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_category_item, parent,false);
            viewHolderItem.categBg=(ImageView)convertView.findViewById(R.id.categ_bg);
            viewHolderItem.categIcon=(ImageView)convertView.findViewById(R.id.categ_icon);
            viewHolderItem.title=(TextView)convertView.findViewById(R.id.cat_title);
            viewHolderItem.selected=(View)convertView.findViewById(R.id.selected_view);
            convertView.setTag(viewHolderItem);

        }
        else{
            viewHolderItem=(ViewHolder)convertView.getTag();
        }
        SiteCats siteCats=categorylist.get(position);
        viewHolderItem.title.setText(siteCats.catName);
        // Both images load asynchronously, and a failed load shows the info drawable in that
        // image's place.
        Picasso.with(context)
                .load(siteCats.catIcon)
                .error(R.drawable.info)
                .into(viewHolderItem.categIcon);
        Picasso.with(context)
                .load(siteCats.catImg)
                .error(R.drawable.info)
                .into(viewHolderItem.categBg);
        // Both branches set the visibility because a recycled row still carries the marker state
        // of the item it showed before.
        if(siteCats.isSelected){
            viewHolderItem.selected.setVisibility(View.VISIBLE);
        }
        else{
            viewHolderItem.selected.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        ImageView categBg;
        ImageView categIcon;
        TextView title;
        View selected;
    }
}
