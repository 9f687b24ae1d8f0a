/*
 * Lists hot offers in a RecyclerView below a single header row, with no footer. getItemCount adds
 * one row for the header, getItemViewType marks row 0 as the header, and onBindViewHolder fills
 * each offer card from hotOfferList at index position - 1, loading a store logo and an offer image
 * through Picasso. Tapping a card opens DetailActivity with the offer's deal id and a
 * shared-element transition, so the context must be an Activity.
 */
package com.synelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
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
import com.synelio.models.HotOffers.hotOfferCall;
import com.synelio.screen.DetailActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    Context ctx;

    /**
     * View shown as the first row of the list
     */
    private View mHeaderView;
    /**
     * Public and kept by reference, so code outside the adapter can change its entries; a row
     * shows those changes at its next bind.
     */
    public ArrayList<hotOfferCall> hotOfferList;

    public HotOfferAdapter(Context context, View headerView, ArrayList<hotOfferCall> hOfferList) {

        mInflater = LayoutInflater.from(context);
        ctx = context;
        mHeaderView = headerView;
        hotOfferList = hOfferList;


    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is special; every other position, the last one included, is an offer.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) :
                new ItemViewHolder(mInflater.inflate(R.layout.hotoffer_imagecontent, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Position 1 maps to offer index 0, because the header takes row 0.
        final int pos = position - 1;
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).cashbackAmt.setText(hotOfferList.get(pos).getOfferCashback());
            ((ItemViewHolder) viewHolder).uptoD.setText(hotOfferList.get(pos).getCashbackTitle());
            ((ItemViewHolder) viewHolder).centerContentDesc.setText(hotOfferList.get(pos).getOfferName());
            // The logo load sets only an error drawable, while the background image below also
            // shows redirect_logo while it loads.
            Picasso.with(ctx)
                    .load(hotOfferList.get(pos).getStoreImg())
                    .error(R.drawable.info)
                    .into(((ItemViewHolder) viewHolder).imgView);
            Picasso.with(ctx)
                    .load(hotOfferList.get(pos).getHotOfferImg())
                    .placeholder(R.drawable.redirect_logo)
                    .error(R.drawable.info)
                    .into(((ItemViewHolder) viewHolder).backImage);


            ((ItemViewHolder) viewHolder).mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getDealOfferId is read at click time, from the index captured at bind time,
                    // and sent as the "offerId" extra.
                    String offerId = hotOfferList.get(pos).getDealOfferId();

                    Intent intent = new Intent(ctx, DetailActivity.class);
                    String transitionName = ctx.getResources().getString(R.string.transition_string);
                    View viewStart = ((ItemViewHolder) viewHolder).mainContent;
                    intent.putExtra("offerId", offerId);

                    Pair<View, String> p1 = Pair.create(viewStart, transitionName);
                    // The tapped card is the shared element, under the transition_string name;
                    // casting ctx throws ClassCastException when it is not an Activity.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, p1);
                    ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
                    GaTracking.getInstance().sendEvent(ctx,"Hot Offer",hotOfferList.get(pos).offerName +" click",hotOfferList.get(pos).offerName);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One row per offer plus the header: 4 offers give 5 rows, and an empty list still shows
        // the header.
        return (hotOfferList.size() + 1);
    }


    /**
     * Views of hotoffer_imagecontent, found once when the row is inflated.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView cashbackAmt, uptoD, centerContentDesc;
        CardView mainContent;
        ImageView imgView, backImage;

        public ItemViewHolder(View view)
        {
            super(view);
            cashbackAmt = (TextView) view.findViewById(R.id.cashback_amt);
            uptoD = (TextView) view.findViewById(R.id.upto);
            centerContentDesc = (TextView) view.findViewById(R.id.center_content_desc);
            mainContent = (CardView) view.findViewById(R.id.main_content);
            imgView = (ImageView) view.findViewById(R.id.imgtitle);
            backImage = (ImageView) view.findViewById(R.id.back_mage);


        }
    }


    /**
     * Wraps the caller's header view, which is never bound.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view)
        {
            super(view);
        }
    }
}
