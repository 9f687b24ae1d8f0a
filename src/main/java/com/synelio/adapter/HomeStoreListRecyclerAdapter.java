/*
 * Shows a home-screen list of stores in a RecyclerView, laid out as a header view at row 0, one
 * store card per list entry and an optional footer after the last store. getItemCount and
 * getItemViewType decide which rows are header, item or footer, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills store cards from sListData at index position - 1.
 * Tapping a card opens StoreListActivity with the store's id and passes a tracking event to
 * GaTracking.
 */
package com.synelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.TransitionHelper;
import com.synelio.models.home.StoreList;
import com.synelio.screen.StoreListActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeStoreListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater mInflater;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private View mHeaderView;
    private View mFooterView;
    Context ctx;
    /**
     * Store list kept by reference from the constructor and read by index at bind time and at
     * click time.
     */
    ArrayList<StoreList> sListData;

    public HomeStoreListRecyclerAdapter(Context context, View headerView, View footerView, ArrayList<StoreList> storeListData) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;

        // A null footer leaves mFooterView null, which getItemCount treats as having no footer
        // row.
        if (footerView != null) {
            mFooterView = footerView;

        }
        sListData = storeListData;
        ctx = context;
    }

    @Override
    public int getItemCount() {
        // Adds rows for the header and the footer, if any: 3 stores give 5 rows, with the footer
        // at position 4.
        return (sListData.size() + (mFooterView == null ? 1 : 2));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position size + 1 the footer; with 3 stores, rows 1 to 3
        // are stores. Without a footer the count ends at row 3, so the footer type is never
        // returned.
        return position == 0 ? VIEW_TYPE_HEADER :
                position == (sListData.size() + 1) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only store rows are inflated; header and footer holders reuse the views passed to the
        // constructor.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) :
                viewType == VIEW_TYPE_FOOTER ? new FooterViewHolder(mFooterView) :
                        new ItemViewHolder(mInflater.inflate(R.layout.store_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Skips the header row, so position 1 binds store index 0. Header and footer holders are
        // left untouched.
        final int pos = position - 1;
        if (viewHolder instanceof ItemViewHolder) {
            // The logo URL comes from getStoreUrl, with redirect_logo while loading and info on
            // error.
            Picasso.with(ctx).load(sListData.get(pos).getStoreUrl())
                    .placeholder(R.drawable.redirect_logo).error(R.drawable.info)
                    .into(((ItemViewHolder)viewHolder).imgTitle);
            ((ItemViewHolder) viewHolder).cashbackAmt.setText(sListData.get(pos).getStoreCashback());
            ((ItemViewHolder) viewHolder).centerContentDesc.setText(sListData.get(pos).getStoreDetail());
            ((ItemViewHolder) viewHolder).upto.setText(sListData.get(pos).getCashbackTitle());
            ((ItemViewHolder) viewHolder).cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens StoreListActivity with a plain startActivity, with no scene
                    // transition; storeId is read at click time from the index captured at bind
                    // time and sent as the "storeid" extra.
                    Intent i = new Intent(ctx, StoreListActivity.class);

                    i.putExtra("storeid", sListData.get(pos).storeId);
                    ctx.startActivity(i);
                    GaTracking.getInstance().sendEvent(ctx, "Home Store", sListData.get(pos).storeName + " click", sListData.get(pos).storeName);


                }
            });

        }
    }

    private void transitionToActivity(Class target, String storeId) {
        Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants((Activity) ctx, true);
        startActivity(target, pairs, storeId);
    }


    private void startActivity(Class target, Pair<View, String>[] pairs, String storeId) {
        Intent i = new Intent(ctx, target);
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, pairs);
        i.putExtra("storeid", storeId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ctx.startActivity(i, transitionActivityOptions.toBundle());
        }


    }


    /**
     * Views of store_list_item, found once when the row is inflated and reused at every bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTitle;
        TextView cashbackAmt, centerContentDesc, upto;
        CardView cardview;

        public ItemViewHolder(View view)
        {
            super(view);
            imgTitle = (ImageView) view.findViewById(R.id.imgtitle);
            cashbackAmt= (TextView) view.findViewById(R.id.cashback_amt);
            centerContentDesc= (TextView) view.findViewById(R.id.center_content_desc);
            upto= (TextView) view.findViewById(R.id.upto);
            cardview= (CardView) view.findViewById(R.id.cardview);


        }
    }

    /**
     * Holder for the caller's header view; onBindViewHolder never writes to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Holder for the caller's footer view, which is also never bound.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view)
        {
            super(view);
        }
    }
}
