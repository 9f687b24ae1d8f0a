/*
 * Shows notifications as cards, with an optional header view supplied by the caller. Each card
 * shows the notification's expdate, alert text and image. Tapping a card calls openContent, which
 * picks a screen from the notification's uri and storeId, and then sends a GaTracking event. The
 * adapter stores the caller's list reference directly, so changes the caller makes to that list
 * are what it displays.
 */
package com.synelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.NotificationContent;
import com.synelio.screen.AboutActivity;
import com.synelio.screen.CashBackActivity;
import com.synelio.screen.ContestActivity;
import com.synelio.screen.DetailActivity;
import com.synelio.screen.HomeActivity;
import com.synelio.screen.HotOfferActivity;
import com.synelio.screen.InviteActivity;
import com.synelio.screen.StoreListActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Notification list with a caller-supplied header view. Position 0 is that header and item p is
 * mItems.get(p - 1); without a header, item p is mItems.get(p).
 */
public class NotificationListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater mInflater;

    /**
     * May be null; then no header row exists and the count equals the number of notifications.
     */
    private View mHeaderView;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private ArrayList<NotificationContent> mItems;

    public NotificationListRecyclerAdapter(Context ctx,View headerView,ArrayList<NotificationContent> notifications) {
        context=ctx;
        mInflater = LayoutInflater.from(context);
        mHeaderView= headerView;
        mItems = notifications;
    }

    @Override
    public int getItemCount() {
        // With a header and 5 notifications this returns 6; without a header it returns 5.
        return mHeaderView == null ? mItems.size() : mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && mHeaderView != null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header holder wraps the same mHeaderView instance that the caller passed in.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) : new ItemViewHolder(mInflater.inflate(R.layout.layout_notification_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Header holders need no binding, so only item holders are filled.
        if (viewHolder instanceof ItemViewHolder) {
            // With a header, position 0 is the header, so items are offset by one
            if (mHeaderView == null || position > 0) {
                final NotificationContent notification = mItems.get(mHeaderView == null ? position : position - 1);

                ((ItemViewHolder) viewHolder).i_expdate.setText(notification.expdate);
                ((ItemViewHolder) viewHolder).i_desc.setText(notification.alert);
               // When the image at notification.img fails to load, R.drawable.info is shown.
               Picasso.with(context).load(notification.img).error(R.drawable.info).into(((ItemViewHolder) viewHolder).i_backImage);

                ((ItemViewHolder) viewHolder).i_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The screen is opened first. The event then uses the store id followed by
                        // " click" as its action and the title as its label.
                        openContent(context,notification.uri,notification.storeId);
                        GaTracking.getInstance().sendEvent(context,"Notification Offer",notification.storeId+" click",notification.title);
                    }
                });
            }
        }

    }
    /**
     * Holds the caller's header view as it is, with no child lookups.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);


        }
    }
    /**
     * Caches the subviews of one layout_notification_offer card so binding skips repeated lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView i_expdate,i_desc;
        ImageView i_backImage,i_logo;
        CardView i_content;

        public ItemViewHolder(View view) {
            super(view);
          i_expdate=(TextView)view.findViewById(R.id.time);
            i_desc =(TextView)view.findViewById(R.id.desc);
            i_backImage=(ImageView) view.findViewById(R.id.backImage);
            i_logo=(ImageView) view.findViewById(R.id.logo);
            i_content  =(CardView)view.findViewById(R.id.content);
        }
    }
    /**
     * Matches ScreenName without regard to letter case, and falls back to HomeActivity when it is
     * null, empty or unrecognised. "offerDetail" and "storeList" also need a non-empty storeId,
     * which is passed as the "offerId" or "storeid" extra; an empty id falls back to Home.
     * Example: "storelist" with storeId "42" starts StoreListActivity with storeid "42".
     */
    void openContent(Context context,String ScreenName,String storeId){
        Intent i = null;
        if (ScreenName != null && !ScreenName.equalsIgnoreCase("")) {
            if (ScreenName.equalsIgnoreCase("Invite")) {
                i = new Intent(context, InviteActivity.class);
            }else if (ScreenName.equalsIgnoreCase("Cashback")) {
                i = new Intent(context, CashBackActivity.class);
            }else if (ScreenName.equalsIgnoreCase("Contest")) {
                i = new Intent(context, ContestActivity.class);
            } else if (ScreenName.equalsIgnoreCase("Hotoffer")) {
                i = new Intent(context, HotOfferActivity.class);
            }else if (ScreenName.equalsIgnoreCase("About")) {
                i = new Intent(context, AboutActivity.class);
            }else if (ScreenName.equalsIgnoreCase("offerDetail")) {
                if(!storeId.equalsIgnoreCase("")) {
                    i = new Intent(context, DetailActivity.class);
                    i.putExtra("offerId", storeId);
                }else
                    i = new Intent(context, HomeActivity.class);
            }else if (ScreenName.equalsIgnoreCase("storeList")) {
                if(!storeId.equalsIgnoreCase("")) {
                    i = new Intent(context, StoreListActivity.class);
                    i.putExtra("storeid", storeId);
                }else
                    i = new Intent(context, HomeActivity.class);
            } else {
                i = new Intent(context, HomeActivity.class);
            }
        } else {
            i = new Intent(context, HomeActivity.class);
        }
        // Every branch above assigns i, so an activity is always started.
        context.startActivity(i);
    }
}
