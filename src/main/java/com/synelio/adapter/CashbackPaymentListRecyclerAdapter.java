/*
 * Lists cashback payment requests in a RecyclerView under an optional header view. When a header
 * is given, position 0 becomes the header, which adds one to the count and shifts every payment
 * row down. Each payment row shows the request date and amount, the status, the paid date and the
 * paid amount.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.cashback.PaymentHistoryList;

import java.util.ArrayList;

public class CashbackPaymentListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * The caller's payment list, kept by reference rather than copied.
     */
    private ArrayList<PaymentHistoryList> mItems;

    public CashbackPaymentListRecyclerAdapter(Context context, View headerView, ArrayList<PaymentHistoryList> pHistoryList) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        mItems = pHistoryList;
    }

    @Override
    public int getItemCount() {
        // For example, two payments with a header give three positions.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header type and payment rows are offset by one.
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row is the single view given to the constructor, and payment rows inflate the
        // payment item layout.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_cashback_payment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only position 0 with a header yields a header, so with a header an ItemViewHolder here
        // means position is at least 1 and position - 1 is a valid index.
        if (viewHolder instanceof ItemViewHolder) {
            // With a header and two payments, positions 1 and 2 read indexes 0 and 1. Without a
            // header, the position equals the index.
            PaymentHistoryList phObj = mItems.get(mHeaderView == null ? position : position - 1);
            ((ItemViewHolder) viewHolder).i_txt_date.setText(phObj.getReqDate());
            ((ItemViewHolder) viewHolder).i_txt_amount.setText(phObj.getReqAmount().toString());
            ((ItemViewHolder) viewHolder).i_txt_status.setText(phObj.getStatus());
            ((ItemViewHolder) viewHolder).i_txt_updateddate.setText(phObj.getPaidDate());
            ((ItemViewHolder) viewHolder).i_txt_paidamount.setText(phObj.getPaidAmount());
        }
    }

    /**
     * Caches the five text views of one payment row, looked up once at inflation.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView i_txt_date, i_txt_amount, i_txt_status,i_txt_updateddate,i_txt_paidamount;

        public ItemViewHolder(View view) {
            super(view);
            i_txt_date = (TextView) view.findViewById(R.id.txt_date);
            i_txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            i_txt_status = (TextView) view.findViewById(R.id.txt_status);
            i_txt_updateddate = (TextView) view.findViewById(R.id.txt_updateddate);
            i_txt_paidamount = (TextView) view.findViewById(R.id.txt_paidamount);
        }
    }

    /**
     * Wraps the header view; binding skips it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
