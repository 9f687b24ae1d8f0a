/*
 * Shows a store's offers as cards between a header view and an optional footer view, and loads
 * each card's image with Picasso. getItemCount and getItemViewType together fix the layout. Row 0
 * is the header, rows 1 through the offer count are offers, and the next row is the footer when
 * one exists. Tapping a card opens DetailActivity for that offer and sends a GaTracking event. On
 * Lollipop and later the tap starts a shared-element transition, which requires the context to be
 * a StoreListActivity.
 */
package com.synelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.synelio.models.storeoffer.GetStoreDetailStoreDStoreOffer;
import com.synelio.screen.DetailActivity;
import com.synelio.screen.StoreListActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one store's offers between a fixed header row and a footer row, if given. Adapter position p
 * shows mItems item p-1.
 */
public class StoreOfferListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Offers behind the item rows, kept as the list the constructor received. Changes to it need a
     * notify call before they show.
     */
    private ArrayList<GetStoreDetailStoreDStoreOffer> mItems;
    /**
     * Used for inflating, Picasso loads, resource lookups and starting activities. On Lollipop and
     * later a tap casts it to StoreListActivity.
     */
    Context context;

    public StoreOfferListRecyclerAdapter(Context ctx, View headerView, View footerView, ArrayList<GetStoreDetailStoreDStoreOffer> storeOfferItem) {

        mInflater = LayoutInflater.from(ctx);
        mHeaderView = headerView;
        mFooterView=footerView;
        mItems = storeOfferItem;
        context=ctx;
    }

    /**
     * Takes an offer index, which is the adapter position minus one, not an adapter position.
     */
    public GetStoreDetailStoreDStoreOffer getItem(Integer position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        // The header and the footer, if any, are counted. For example, 3 offers give 5 rows:
        // header at 0, offers at 1 to 3, footer at 4.
        return  mItems.size() + (mFooterView == null ? 1 : 2);
    }

    /**
     * The footer sits at mItems.size()+1. With no footer, getItemCount stops one row short, so
     * that position is never requested. For example, 3 offers and no footer give rows 0 to 3: the
     * header, then three offers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
           return VIEW_TYPE_HEADER;
        }else if(position == mItems.size()+1){
           return VIEW_TYPE_FOOTER;
        }else {
           return VIEW_TYPE_ITEM;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header and footer holders wrap the views given to the constructor, and only item
        // rows inflate a new card layout.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : (viewType == VIEW_TYPE_FOOTER? new FooterViewHolder(mFooterView): new ItemViewHolder(mInflater.inflate(R.layout.layout_store_list_item2, parent, false),context));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position){

        if (viewHolder instanceof ItemViewHolder) {

            // For example, adapter position 2 shows mItems index 1.
            final Integer pos = position - 1;


            // Position 0 is always typed as the header, so an ItemViewHolder always has a position
            // of 1 or more and passes this test.
            if(position >0) {
                final GetStoreDetailStoreDStoreOffer stDataObj = mItems.get(pos);
                ((ItemViewHolder) viewHolder).cashbackAmt.setText(stDataObj.getCashback());
                ((ItemViewHolder) viewHolder).upto.setText(stDataObj.getCashbackTitle() + " " + stDataObj.getCashbackType());
                ((ItemViewHolder) viewHolder).centerContentDesc.setText(stDataObj.getOfferName());
                // Picasso shows the launcher icon while the image loads and again if loading
                // fails.
                Picasso.with(context)
                        .load(stDataObj.getStoreImg())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(((ItemViewHolder) viewHolder).storeImg);

                ((ItemViewHolder) viewHolder).mainContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener reuses the offer index captured at bind time, so the tap
                        // opens the offer that was bound to this card.
                        String offerId = getItem(pos).getId();
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("offerId", offerId);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            // The tapped card is paired with the transition name from a string
                            // resource, and that pair becomes the shared element of the scene
                            // transition.
                            String transitionName = context.getResources().getString(R.string.transition_string);
                            View viewStart = ((ItemViewHolder) viewHolder).mainContent;
                            intent.putExtra("offerId", offerId);
                            Pair<View, String> p1 = Pair.create(viewStart, transitionName);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((StoreListActivity) context, p1);
                            ActivityCompat.startActivity((StoreListActivity) context, intent, options.toBundle());
                        } else {

                            context.startActivity(intent);
                        }

                        //GoogleTracking
                        GaTracking.getInstance().sendEvent(context,"Offer detail",getItem(pos).getStoreName()+" click",getItem(pos).getOfferName());
                    }
                });


            }

        }
    }

    /**
     * Looks up the cashback, label, description, image and card views once for each inflated row.
     * The card is the view that receives taps.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView upto;
        TextView cashbackAmt;
        TextView centerContentDesc;
        ImageView storeImg;
        CardView mainContent;
        Context c;
        public ItemViewHolder(View view,Context context) {
            super(view);
            upto = (TextView) view.findViewById(R.id.upto);
            cashbackAmt = (TextView) view.findViewById(R.id.cashback_amt);
            centerContentDesc = (TextView) view.findViewById(R.id.center_content_desc);
            storeImg = (ImageView) view.findViewById(R.id.imgtitle);
            mainContent = (CardView) view.findViewById(R.id.cardview);

            c=context;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps the caller's footer view unchanged, and nothing is bound to it.
     */
    static class FooterViewHolder extends  RecyclerView.ViewHolder{
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}
