/*
 * Lists search results, optionally under a header view supplied by the caller, and opens the
 * matching screen when a result is tapped. Each row shows the result's offer text and store name.
 * onBindViewHolder turns an adapter position into a data index by subtracting one when a header
 * exists, and the click listener uses that index. A "deal" opens DetailActivity with the result id
 * as "offerId". A "store" opens StoreListActivity with it as "storeid", plus the store name. Both
 * also send an event to GaTracking and MatTracking.
 */
package com.synelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.search.SearchList;
import com.synelio.screen.DetailActivity;
import com.synelio.screen.StoreListActivity;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder checks to choose the
     * holder class.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private ArrayList<String> mItems;
    /**
     * Results shown by the item rows, kept as the list the constructor received. The adapter reads
     * it on every count and bind, so changes to it need a notify call before the rows update.
     */
    ArrayList<SearchList> data;
    Context ctx;

    public SearchListAdapter(Context context, View headerView,ArrayList<SearchList> mydata) {
        super();
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;
        this.data=mydata;
        this.ctx=context;

    }



    /**
     * Indexes data directly, so callers must pass a data index, not an adapter position.
     */
    public com.synelio.models.search.SearchList getItem(Integer position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A header adds one row. For example, 5 results give 5 rows without a header and 6 with
        // one.
        if (mHeaderView == null) {
            return data.size();
        } else {
            return data.size() + 1;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // With a header, row 0 is reported as the header and every later row as a search item.
        if (position == 0 && mHeaderView != null) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single header view given to the constructor rather than
        // inflating a new one.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_search_item, parent, false),ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // For example, with a header, adapter position 3 binds data index 2. The header row is not
        // an ItemViewHolder, so the block below skips it.
        final int pos = mHeaderView == null ? position : position - 1;
        if (viewHolder instanceof ItemViewHolder) {
                 ((ItemViewHolder) viewHolder).mTitle.setText(data.get(pos).getOffers());
                 ((ItemViewHolder) viewHolder).mType.setText(data.get(pos).getStore());
            ((ItemViewHolder) viewHolder).searchContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener keeps the result index from bind time, which skips the
                    // header row when there is one.
                    String offerId=SearchListAdapter.this.getItem(pos).getId();

                  String type=SearchListAdapter.this.getItem(pos).getType();

                  // The type is compared ignoring case. A type other than "deal" or "store" makes
                  // the tap do nothing.
                  if(type.equalsIgnoreCase("deal")){

                      Intent intent = new Intent(ctx, DetailActivity.class);
                      intent.putExtra("offerId",offerId);
                      ctx.startActivity(intent);

                      // The deal event carries the store name and the offer text. The store event
                      // further down sends the store name in both of those fields.
                      GaTracking.getInstance().sendEvent(ctx,"Invite Offer",SearchListAdapter.this.getItem(pos).getStore(),SearchListAdapter.this.getItem(pos).getOffers());
                      MatTracking.getInstance().eventSearch(ctx,"Offer",SearchListAdapter.this.getItem(pos).getOffers());

                  }else if(type.equalsIgnoreCase("store")){
                      Intent i=new Intent(ctx, StoreListActivity.class);
                      i.putExtra("storeid",offerId);
                      i.putExtra("storeName",SearchListAdapter.this.getItem(pos).getStore());


                      ctx.startActivity(i);
                      GaTracking.getInstance().sendEvent(ctx,"Invite Store",SearchListAdapter.this.getItem(pos).getStore(),SearchListAdapter.this.getItem(pos).getStore());
                      MatTracking.getInstance().eventSearch(ctx,"Storer",SearchListAdapter.this.getItem(pos).getStore());

                  }

                }
            });



         }

    }

    /**
     * Looks up the title, store and card views once for each inflated row. The card is the view
     * that receives taps.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mType;
        CardView searchContent;
        Context c;
        public ItemViewHolder(View view,Context ctx) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mType = (TextView) view.findViewById(R.id.type);
            searchContent = (CardView) view.findViewById(R.id.content);
            c=ctx;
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
