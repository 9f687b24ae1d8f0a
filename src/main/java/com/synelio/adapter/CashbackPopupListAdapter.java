/*
 * Fills a popup list with cashback deal offers, one row for each entry in the given list. Each row
 * shows its offer's store name, offer name, payout and cashback title. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.synelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.storeoffer.CashbackDetailCashbackListDealOffer;

import java.util.ArrayList;

public class CashbackPopupListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's offer list, used as given; getCount and getItem read it directly.
     */
    private ArrayList<CashbackDetailCashbackListDealOffer> _listData;

    public CashbackPopupListAdapter(Context c, ArrayList<CashbackDetailCashbackListDealOffer> listData) {
        this.context = c;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this._listData = listData;
    }

    @Override
    public int getCount() {
        return _listData.size();
    }

    @Override
    public Object getItem(int position) {
        return _listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return _listData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up once for each inflated row, and a recycled row supplies its holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.store_offerlist_popup, null);
            holder.storeTitle = (TextView) convertView.findViewById(R.id.store_title);
            holder.storeDesc = (TextView) convertView.findViewById(R.id.store_desc);
            holder.cashbackAmt = (TextView) convertView.findViewById(R.id.cashback_amt);
            holder.upto = (TextView) convertView.findViewById(R.id.upto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The payout goes in the amount view and the cashback title in the upto view.
        holder.storeTitle.setText(_listData.get(position).getStoreName());
        holder.storeDesc.setText(_listData.get(position).getOfferName());
        holder.cashbackAmt.setText(_listData.get(position).getPayout());
        holder.upto.setText(_listData.get(position).getCashbackTitle());

        return convertView;
    }

    /**
     * Caches the four text views of one offer row.
     */
    static class ViewHolder {
        TextView storeTitle;
        TextView storeDesc;
        TextView cashbackAmt;
        TextView upto;
    }
}
