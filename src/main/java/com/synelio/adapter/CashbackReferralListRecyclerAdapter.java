/*
 * Lists referral network entries in a RecyclerView, with an optional header view in position 0. A
 * header raises the count by one, and rows are then read one index back. Each referral row shows
 * the invitation date, the friend's email and the status.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.cashback.ReferralNetworkList;

import java.util.ArrayList;

public class CashbackReferralListRecyclerAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * The caller's referral list, held by reference.
     */
    private ArrayList<ReferralNetworkList> mItems;

    public CashbackReferralListRecyclerAdapter(Context context, View headerView,ArrayList<ReferralNetworkList> rNetworkList) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        mItems = rNetworkList;
    }

    @Override
    public int getItemCount() {
        // Three referrals and a header give four positions.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header type and referral rows start at position 1.
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use the single view supplied to the constructor, and referral rows inflate
        // the referral item layout.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_cashback_referal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The position check keeps position 0 out when a header is present.
        if (viewHolder instanceof ItemViewHolder && (mHeaderView == null || position > 0)) {
            // Position p shows referral p - 1 (p without a header). The invitation date goes in the
            // till_date view, the friend's email in the withdrawn view, and the status in the
            // requested view.
            ReferralNetworkList referNObj = mItems.get(mHeaderView == null ? position : position - 1);
            ((ItemViewHolder) viewHolder).i_txt_till_date_network.setText(referNObj.getDateOfInvitation());
            ((ItemViewHolder) viewHolder).i_txt_withdrawn_network.setText(referNObj.getFriendEmail());
            ((ItemViewHolder) viewHolder).i_txt_requested_network.setText(referNObj.getStatus());
        }
    }

    /**
     * Caches the three text views of one referral row, looked up once at inflation.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView i_txt_till_date_network, i_txt_withdrawn_network, i_txt_requested_network;

        public ItemViewHolder(View view) {
            super(view);
            i_txt_till_date_network = (TextView) view.findViewById(R.id.txt_till_date_network);
            i_txt_withdrawn_network = (TextView) view.findViewById(R.id.txt_withdrawn_network);
            i_txt_requested_network = (TextView) view.findViewById(R.id.txt_requested_network);
        }
    }

    /**
     * Wraps the header view; onBindViewHolder binds nothing to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
