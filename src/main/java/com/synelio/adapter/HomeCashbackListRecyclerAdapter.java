/*
 * Shows home-screen cashback deals in a RecyclerView framed by caller-supplied header and optional
 * footer views. getItemViewType sorts positions into the three view types. onCreateViewHolder
 * wraps the supplied view or inflates a deal row, and onBindViewHolder fills only deal rows.
 * Tapping a deal opens DetailActivity with the deal's id and records an analytics event. The two
 * private helpers build a scene-transition launch of a given activity with a store id extra.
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
import com.synelio.models.huncashback.HundealData;
import com.synelio.screen.DetailActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Recycler list with the header at position 0, one row per HundealData at 1..size, and the footer
 * (when given) at size+1.
 */
public class HomeCashbackListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    ArrayList<HundealData> CashbackListData;

    Context ctx;

    private View     mHeaderView;
    private View     mFooterView;
    private LayoutInflater mInflater;
    /**
     * One field is shared by every row's click handler, and each click replaces it with a new
     * Intent.
     */
    private Intent intent;

    public HomeCashbackListRecyclerAdapter(Context context, View headerView, View footerView, ArrayList<HundealData>  CashbackListData) {
        super();
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        // A null footer leaves mFooterView null, and then getItemCount counts no footer slot.
        if (footerView != null)
            mFooterView = footerView;

        this.CashbackListData = CashbackListData;

        ctx = context;

    }

    @Override

    public int getItemCount() {
        // The extra slots are the header and the footer, if any. An empty list still gives 2:
        // header at 0, footer at 1.
        return CashbackListData.size() + (mFooterView == null ? 1 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        }
        else if (position == (CashbackListData.size() + 1)) {
            viewType = VIEW_TYPE_FOOTER;
        }
        else {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;


        if (viewType == VIEW_TYPE_HEADER) {
            // The header and footer holders wrap the same View objects passed to the constructor,
            // not inflated copies.
            vh = new HeaderViewHolder(mHeaderView);

        }
        else if (viewType == VIEW_TYPE_FOOTER) {
            vh = new FooterViewHolder(mFooterView);

        }

        else {
            vh = new ItemViewHolder(mInflater.inflate(R.layout.layout_100_cashback_list, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Position 0 is the header, so the deal index is one less: position 3 binds element 2.
        // Header and footer holders fail the instanceof check and are left unbound.
        final int pos = position - 1 ;

        if (viewHolder instanceof ItemViewHolder) {

            Picasso.with(ctx)
                    .load(CashbackListData.get(pos).getImg())
                    .placeholder(R.drawable.redirect_logo)
                    .error(R.drawable.info)
                    .into(((ItemViewHolder) viewHolder).imgTitle);

            ((ItemViewHolder) viewHolder).validity.setText(R.string.validity);
            // Joins three fields with single spaces, so currency "Rs", cashback "50" and title
            // "Cashback" give "Rs 50 Cashback".
            String amt = CashbackListData.get(pos).getCurrency() +" "+ CashbackListData.get(pos).getCashback() +" "+ CashbackListData.get(pos).getCashbackTitle();
            ((ItemViewHolder) viewHolder).cashbackAmt.setText(amt);
            ((ItemViewHolder) viewHolder).cashbackDetail.setText(CashbackListData.get(pos).getOfferName());

            ((ItemViewHolder) viewHolder).mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index pos is fixed when the row is bound, while the list itself is read
                    // when the click happens.
                    intent = new Intent(ctx, DetailActivity.class);
                    intent.putExtra("offerId", CashbackListData.get(pos).getId());
                    ctx.startActivity(intent);
                    // Sent after the launch with category "Home 100 Cashback", the offer name plus
                    // " click" as action, and the offer name as label.
                    GaTracking.getInstance().sendEvent(ctx,"Home 100 Cashback",CashbackListData.get(pos).getOfferName()+" click",CashbackListData.get(pos).getOfferName());

                }
            });

        }
    }
    /**
     * Casts ctx to Activity for TransitionHelper, so this needs an Activity context. The returned
     * pairs become the shared elements of the launch.
     */
    private void transitionToActivity(Class activity, String storeid) {

        Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants((Activity) ctx, true);
        startActivity(activity, pairs,storeid);

    }
    /**
     * Puts the store id under "storeid" and starts the activity with the transition bundle only on
     * Lollipop or later. On older versions nothing is started.
     */
    private void startActivity(Class activity, Pair<View, String>[] pairs, String storeid) {
        Intent i = new Intent(ctx, activity);
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, pairs);
        i.putExtra("storeid",storeid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ctx.startActivity(i, transitionActivityOptions.toBundle());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
       TextView validity;
       ImageView imgTitle ;
       TextView   cashbackAmt;
       TextView   cashbackDetail;
       CardView   mainContent;

        public ItemViewHolder(View view) {
            super(view);
            validity = (TextView) view.findViewById(R.id.validity);
            imgTitle = (ImageView) view.findViewById(R.id.imgtitle) ;
            cashbackAmt = (TextView) view.findViewById(R.id.cashback_amount);
            cashbackDetail = (TextView) view.findViewById(R.id.center_text);
            mainContent = (CardView) view.findViewById(R.id.main_content);

        }
    }

    /**
     * Header and footer holders carry no fields, since nothing is bound into them.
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
