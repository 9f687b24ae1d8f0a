/*
 * Shows home-screen offers in a RecyclerView between a caller-supplied header view and an optional
 * footer view. onCreateViewHolder wraps the supplied header or footer or inflates an offer row,
 * and onBindViewHolder fills only offer rows. Tapping an offer's card opens DetailActivity with
 * the offer id, animating the card as a shared element, and then sends an analytics event. The
 * click path casts ctx to Activity, so the adapter must be built with an Activity context.
 */
package com.synelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.home.OfferList;
import com.synelio.screen.DetailActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Recycler list of offers with the header at position 0, offers at 1..size, and the footer (when
 * given) at size+1.
 */
public class HomeOfferListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * getItemViewType returns these codes, and onCreateViewHolder picks the holder type from them.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private View     mHeaderView;
    private View     mFooterView;
    private LayoutInflater mInflater;
    private ArrayList<String> mItems;
    Fragment f;

    /**
     * This list is read on every count, type lookup and bind, so any change to it must be followed
     * by a notify call on the adapter before the RecyclerView lays out again.
     */
    public ArrayList<OfferList> offerlist ;

    Context ctx;

    public HomeOfferListRecyclerAdapter(Context context, View headerView,View footerView,ArrayList<OfferList> offer_list) {

        super();
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        // A null footer leaves mFooterView null, and then no footer position is counted.
        if(null != footerView)
            mFooterView  = footerView;

        offerlist = offer_list;
        ctx = context;
    }

    @Override
    public int getItemCount() {
        // The extra slots are the header and the footer, if any. An empty list with a footer
        // still gives 2 positions.
        return offerlist.size() + (mFooterView == null ? 1 : 2);
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;

        if( position == 0)
        {
            viewType = VIEW_TYPE_HEADER;

        }
        else if (position == (offerlist.size()+1))
        {
            viewType = VIEW_TYPE_FOOTER;
        }
        else
        {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;


        // The header and footer holders reuse the exact View objects given to the constructor.
        if (viewType == VIEW_TYPE_HEADER) {
            vh = new HeaderViewHolder(mHeaderView);
        }
        else if (viewType == VIEW_TYPE_FOOTER) {
            vh = new FooterViewHolder(mFooterView);

        }

        else {
            vh = new ItemViewHolder(mInflater.inflate(R.layout.offer_list_item, parent, false));
        }

        return vh;


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Position 0 belongs to the header, so offer i sits at position i+1 and position 1 binds
        // element 0. Header and footer holders skip the instanceof branch and keep their views as
        // supplied.
        final int pos = position - 1 ;

        if (viewHolder instanceof ItemViewHolder) {

            ((ItemViewHolder) viewHolder).offerTitle.setText(offerlist.get(pos).getStoreName());
            ((ItemViewHolder) viewHolder).cashbackAmt.setText(offerlist.get(pos).getCashback());
            ((ItemViewHolder) viewHolder).uptoD.setText(offerlist.get(pos).getCashbackTitle());
            ((ItemViewHolder) viewHolder).centerContentDesc.setText(offerlist.get(pos).getOfferName());
            ((ItemViewHolder) viewHolder).centerContentExpire.setText(offerlist.get(pos).getExpDate());
            // Loads asynchronously, showing the redirect logo while loading and the info drawable
            // on failure.
            Picasso.with(ctx)
                    .load(offerlist.get(pos).getImg())
                    .placeholder(R.drawable.redirect_logo)
                    .error(R.drawable.info)
                    .into(((ItemViewHolder) viewHolder).imgView);


            ((ItemViewHolder) viewHolder).mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String offerId = offerlist.get(pos).getId();
                    String offerUrl = offerlist.get(pos).getUrl();
                    String offerName = offerlist.get(pos).getOfferName();
                    Intent intent = new Intent(ctx,DetailActivity.class);
                    // The card is paired with this transition name, and the shared element
                    // transition matches views across the two screens by name.
                    final String transitionName = ctx.getResources().getString(R.string.transition_string);

                    View viewStart = ((ItemViewHolder) viewHolder).mainContent;
                    intent.putExtra("offerId",offerId);

                    android.support.v4.util.Pair<View,String> p1 = android.support.v4.util.Pair.create(viewStart,transitionName);
                    // Builds the launch options from a single card-to-name pair, so the card is
                    // the only shared element.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx,p1);
                    ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
                    // Logged after the launch with category "Home Offer", the offer name plus "
                    // click" as action, and the offer name as label.
                    GaTracking.getInstance().sendEvent(ctx,"Home Offer",offerlist.get(pos).offerName+" click",offerlist.get(pos).offerName);



                }
            });

        }

    }

   /**
    * Finds the row's child views once, at inflation, so binding only sets their contents.
    */
   static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView offerTitle ;
        TextView cashbackAmt ;
        TextView uptoD ;
        TextView centerContentDesc;
        ImageView imgView;
        TextView centerContentExpire;
        CardView mainContent;


        public ItemViewHolder(View view) {

            super(view);
            offerTitle = (TextView) view.findViewById(R.id.offertitle);
            cashbackAmt = (TextView) view.findViewById(R.id.cashback_amt);
            uptoD = (TextView) view.findViewById(R.id.upto);
            centerContentDesc = (TextView) view.findViewById(R.id.center_content_desc);
            centerContentExpire = (TextView) view.findViewById(R.id.center_content_expire);
            mainContent = (CardView) view.findViewById(R.id.main_content);
            imgView = (ImageView) view.findViewById(R.id.imgtitle);

        }
    }

   /**
    * Header and footer holders have no fields because onBindViewHolder never binds into them.
    */
   static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

   static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }


}
