/*
 * Lists missing-cashback tickets in a RecyclerView, with an optional header view in position 0. A
 * header raises the count by one and changes the mapping from position to ticket index. Each
 * ticket row shows eight fields read from a MissingCashbackListTicket.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.cashback.MissingCashbackListTicket;

import java.util.ArrayList;

public class CashbackMissingListRecyclerAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * The caller's ticket list, held without copying; its size drives the row count.
     */
    private ArrayList<MissingCashbackListTicket> mItems;

    public CashbackMissingListRecyclerAdapter(Context context, View headerView,ArrayList<MissingCashbackListTicket> misingCashTList) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        mItems = misingCashTList;
    }

    @Override
    public int getItemCount() {
        // Four tickets give five positions with a header and four without.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header type and the tickets start at position 1.
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row reuses the single header view passed in, while ticket rows inflate the
        // missing-cashback item layout.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_cashback_missing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position p shows ticket p - 1 (p without a header), so position 1 is the first ticket. It
        // fills status, query date, store, ticket number, amount, expected cashback, latest status
        // and update date.
        if (viewHolder instanceof ItemViewHolder && (mHeaderView == null || position > 0)) {
            // With a header and four tickets, position 4 reads index 3, the last ticket, and the
            // check above keeps position 0 from reaching here.
            MissingCashbackListTicket missListObj = mItems.get(mHeaderView == null ? position : position - 1);
            ((ItemViewHolder) viewHolder).i_txt_current_status.setText(missListObj.getCurStatus());
            ((ItemViewHolder) viewHolder).i_txt_qrydate.setText(missListObj.getQryDate());
            ((ItemViewHolder) viewHolder).i_txt_storename.setText(missListObj.getStore());
            ((ItemViewHolder) viewHolder).i_txt_ticketno.setText(missListObj.getTicketNo());
            ((ItemViewHolder) viewHolder).i_txt_txnamount.setText(missListObj.getAmount());
            ((ItemViewHolder) viewHolder).i_txt_expcashback.setText(missListObj.getCashback());
            ((ItemViewHolder) viewHolder).i_txt_lateststatus.setText(missListObj.getLatestStatus());
            ((ItemViewHolder) viewHolder).i_txt_updateddate.setText(missListObj.getUpdateDate());
        }
    }

    /**
     * Caches the eight text views of one ticket row, looked up once when the row is inflated.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView i_txt_qrydate, i_txt_storename, i_txt_current_status,i_txt_ticketno,i_txt_txnamount,i_txt_expcashback,i_txt_lateststatus,i_txt_updateddate;

        public ItemViewHolder(View view) {
            super(view);
            i_txt_qrydate = (TextView) view.findViewById(R.id.txt_qrydate);
            i_txt_storename = (TextView) view.findViewById(R.id.txt_storename);
            i_txt_current_status = (TextView) view.findViewById(R.id.txt_current_status);
            i_txt_ticketno = (TextView) view.findViewById(R.id.txt_ticketno);
            i_txt_txnamount = (TextView) view.findViewById(R.id.txt_txnamount);
            i_txt_expcashback = (TextView) view.findViewById(R.id.txt_expcashback);
            i_txt_lateststatus = (TextView) view.findViewById(R.id.txt_lateststatus);
            i_txt_updateddate = (TextView) view.findViewById(R.id.txt_updateddate);
        }
    }

    /**
     * Wraps the header view and binds nothing to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
