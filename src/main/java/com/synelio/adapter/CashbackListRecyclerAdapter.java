/*
 * Shows cashback transactions in a RecyclerView, optionally topped by a header view the caller
 * supplies. A header takes position 0, adds one to the count and shifts every transaction row down
 * by one. The view type chosen for each position decides which holder is built, and whether
 * binding fills in date, store, amount and status.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.cashback.TransactionDetailsTransaction;

import java.util.ArrayList;

public class CashbackListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * The caller's list is kept by reference, not copied, so the adapter must be notified when it
     * changes.
     */
    private ArrayList<TransactionDetailsTransaction> mItems;

    public CashbackListRecyclerAdapter(Context context, View headerView, ArrayList<TransactionDetailsTransaction> transListArray) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        mItems = transListArray;
    }

    @Override
    public int getItemCount() {
        // For example, five transactions plus a header give six positions; with no header they
        // give five.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header type and every data row is shifted down by one.
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same view object passed to the constructor, so that single
        // view is the header row.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_cashback_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header binds nothing. With a header, position p shows mItems[p - 1], so position 1 is
        // the first transaction; without one, position p shows mItems[p].
        if (viewHolder instanceof ItemViewHolder && (mHeaderView == null || position > 0)) {
            // For three transactions with a header, position 3 reads index 2, which is the last
            // transaction.
            TransactionDetailsTransaction transObj = mItems.get(mHeaderView == null ? position : position - 1);
            ((ItemViewHolder) viewHolder).i_date_id.setText(transObj.getDate());
            ((ItemViewHolder) viewHolder).i_store_id.setText(transObj.getStoreName());
            ((ItemViewHolder) viewHolder).i_cashback_id.setText(transObj.getAmount());
            ((ItemViewHolder) viewHolder).i_status_id.setText(transObj.getStatus());
        }
    }

    /**
     * Caches the four text views of one transaction row so binding skips the lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView i_date_id;
        TextView i_store_id;
        TextView i_cashback_id;
        TextView i_status_id;

        public ItemViewHolder(View view) {
            super(view);
            i_date_id = (TextView) view.findViewById(R.id.date_id);
            i_store_id = (TextView) view.findViewById(R.id.store_id);
            i_cashback_id = (TextView) view.findViewById(R.id.cashback_id);
            i_status_id = (TextView) view.findViewById(R.id.status_id);
        }
    }

    /**
     * Holds the header view only; nothing is bound to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
