/*
 * Binds the cashback summary list. Each row shows a level label with its cashback, referral and
 * bonus amounts, under an optional header view. getItemCount and getItemViewType agree that a
 * header takes row 0, and onBindViewHolder shifts the position to match before it reads the list.
 * Each row hides the amount blocks that are empty.
 */
package com.synelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.sammary.cashbackSummaryList;

import java.util.ArrayList;

/**
 * Shows cashback summary rows below a header row. Adapter position p shows objListItem item p-1
 * (item p when there is no header).
 */
public class SummaryCashbackListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder checks to choose the
     * holder class.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    private View mHeaderView;
    /**
     * Summary rows, kept as the list the constructor received. The adapter reads it on every count
     * and bind, so changes need a notify call before they show.
     */
    ArrayList<cashbackSummaryList> objListItem;

    public SummaryCashbackListRecyclerAdapter(Context context, View headerView,ArrayList<cashbackSummaryList> objList){
        super();
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        objListItem=objList;
    }

    @Override
    public int getItemCount() {
        // For example, 4 summary rows give 5 adapter rows with a header and 4 without.
        if (mHeaderView == null) {
            return objListItem.size();
        } else {
            return objListItem.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, row 0 is reported as the header and every later row as a summary item.
        if (position == 0 && mHeaderView != null) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder reuses the one header view passed in, while each item row inflates its
        // own layout.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_sammary_cashback_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ItemViewHolder){

            // Subtracts one to skip the header row, when there is one.
            cashbackSummaryList objSummary =objListItem.get(mHeaderView == null ? position : position-1);

            ((ItemViewHolder) viewHolder).i_lbl_payble.setText(objSummary.getLevel());


            // An empty amount hides its block: the cashback title, the referral row or the bonus
            // row. A non-empty one shows it again, since a recycled row may have hidden it.
            if(objSummary.getCashback().equalsIgnoreCase("")){
                ((ItemViewHolder) viewHolder).i_cashback_title.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) viewHolder).i_cashback_title.setVisibility(View.VISIBLE);
            }
            // Each amount getter must return non-null, because these checks call equalsIgnoreCase
            // on the value.
            if(objSummary.getReferralAmount().equalsIgnoreCase("")){
                ((ItemViewHolder) viewHolder).l_ll_referalcashback.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) viewHolder).l_ll_referalcashback.setVisibility(View.VISIBLE);
            }
            if(objSummary.getBonusCash().equalsIgnoreCase("")){
                ((ItemViewHolder) viewHolder).l_ll_bonas.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) viewHolder).l_ll_bonas.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) viewHolder).i_txt_cashback_amt.setText(objSummary.getCashback());
            ((ItemViewHolder) viewHolder).i_txt_referal_amt.setText(objSummary.getReferralAmount());
            ((ItemViewHolder) viewHolder).i_txt_bonas_amt.setText(objSummary.getBonusCash());

        }
    }

    /**
     * Holds one summary row's views. The referral and bonus blocks are whole layouts that can be
     * hidden, but for cashback only the title view is toggled.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView i_lbl_payble;
        TextView i_txt_cashback_amt;
        TextView i_txt_referal_amt;
        TextView i_txt_bonas_amt;
        TextView i_referral_title;
        TextView i_bonus_title;
        TextView i_cashback_title;
        LinearLayout l_ll_referalcashback;
        LinearLayout l_ll_bonas;

        public ItemViewHolder(View view) {
            super(view);

            i_lbl_payble=(TextView)view.findViewById(R.id.lbl_payble);
            i_txt_cashback_amt=(TextView)view.findViewById(R.id.txt_cashback_amt);
            i_txt_referal_amt=(TextView)view.findViewById(R.id.txt_referal_amt);
            i_txt_bonas_amt=(TextView)view.findViewById(R.id.txt_bonas_amt);
            i_referral_title=(TextView)view.findViewById(R.id.referral_title);
            i_bonus_title=(TextView)view.findViewById(R.id.bonus_title);
            i_cashback_title=(TextView)view.findViewById(R.id.cashback_title);

            l_ll_referalcashback=(LinearLayout)view.findViewById(R.id.ll_referalcashback);
            l_ll_bonas=(LinearLayout)view.findViewById(R.id.ll_bonas);



        }
    }

    /**
     * Wraps the caller's header view unchanged, and nothing is bound to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

}
