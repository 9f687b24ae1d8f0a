/*
 * Builds the navigation drawer as a RecyclerView list, with a header at position 0 showing the
 * stored name, email and profile picture, and one menu row at each later position. The constructor
 * reads SharedData once to choose the entries: account entries only when the stored "id" is
 * non-empty, login and signup entries otherwise, and Contests only when "contest" reads as true.
 * onBindViewHolder maps position p to _menus.get(p - 1). Each row's click handler switches on the
 * entry's fixed id to start a screen or open the market rating, then closes the drawer.
 * getItemCount counts the header as one extra row.
 */
package com.synelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.Menu;
import com.synelio.screen.AboutActivity;
import com.synelio.screen.AllStoreAcivity;
import com.synelio.screen.CashBackActivity;
import com.synelio.screen.ContestActivity;
import com.synelio.screen.HomeActivity;
import com.synelio.screen.HotOfferActivity;
import com.synelio.screen.InviteActivity;
import com.synelio.screen.NotificationActivity;
import com.synelio.screen.PromoCodeActivity;
import com.synelio.screen.RegistrationActivity;
import com.synelio.utils.CircleTransform;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
Context context;
    DrawerLayout Drawer;
    /**
     * Read in the constructor and again on each header bind for "mpic", so a changed picture shows
     * on rebind while name and email keep their constructor values.
     */
    SharedData sharedData;private static final int TYPE_HEADER = 0;// Declaring a Variable to Identify if header or not

    private static final int TYPE_ITEM = 1;
    private String name;//String Resource for header View Name

    private String email;//String Resource for header view Email
    private int profile;
    /**
     * Built once in the constructor, and its order is the display order; row position p (p >= 1)
     * shows index p - 1.
     */
    ArrayList<Menu> _menus;

    /**
     * For a guest with "contest" stored as "true", the list becomes Home, Hot Offers, Login,
     * Signup, All Stores, Contests, Notifications, About Us, Rate our app: nine entries, so
     * getItemCount returns 10.
     */
    public MyAdapter(Context ctx, DrawerLayout drawer) {
        context = ctx;
        Drawer = drawer;
        sharedData = new SharedData(ctx);
        _menus = new ArrayList<Menu>();
        name = sharedData.getString("name");
        email = sharedData.getString("email");
        // An empty id marks a guest and decides between the two groups of entries below.
        String customerId=sharedData.getString("id");

        // Each entry has a fixed id from 1 to 12 that does not depend on its position, because
        // some entries are left out; for a guest, position 3 is Login with id 6.
        _menus.add(new Menu(1, R.mipmap.home, "Home"));
        _menus.add(new Menu(2, R.mipmap.hot_offers, "Hot Offers"));
        // Logged-in users get account entries, guests get login/signup
        if(!customerId.equalsIgnoreCase("")){
            _menus.add(new Menu(3, R.mipmap.cashback, "My Cashback"));
            _menus.add(new Menu(4, R.mipmap.invitefrnd, "Invite & Earn"));
            _menus.add(new Menu(5, R.mipmap.coupon, "Redeem Promo Code"));
        }else{
            _menus.add(new Menu(6, R.mipmap.login, "Login"));
            _menus.add(new Menu(7, R.mipmap.signup, "Signup"));
        }
        _menus.add(new Menu(8, R.mipmap.store, "All Stores"));
        Log.d("Contest",sharedData.getString("contest") );
        // Boolean.valueOf is true only for "true" in any letter case; any other value, including
        // null, leaves Contests out.
        if(Boolean.valueOf(sharedData.getString("contest")))
        _menus.add(new Menu(9, R.mipmap.contest, "Contests"));
        _menus.add(new Menu(10, R.mipmap.ghanta, "Notifications"));
        _menus.add(new Menu(11, R.mipmap.about, "About Us"));
        _menus.add(new Menu(12, R.mipmap.rate, "Rate our app"));
    }

    /**
     * One holder class serves both view types, so only the views of its own type are looked up and
     * the rest stay null. Holderid records which type it is (1 for a row, 0 for the header), and
     * binding branches on that field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        TextView textView;
        ImageView imageView;
        CardView cardview;

        ImageView profile;
        TextView Name;
        TextView email;

        int Holderid;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                cardview=(CardView)itemView.findViewById(R.id.listCard);
                Holderid = 1;
            } else {
                Name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (ImageView) itemView.findViewById(R.id.imgprofile);
                Holderid = 0;
            }
        }
    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_HEADER or TYPE_ITEM, so the final null return is not
        // reached.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_item_row, parent, false); //Inflating the layout

            return new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_header, parent, false); //Inflating the layout
            return new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
        if (holder.Holderid == 1) {
            // Position 0 is the header, so position 1 shows _menus.get(0), which is Home.
            holder.textView.setText(_menus.get(position - 1).getName());
            holder.imageView.setImageResource(_menus.get(position - 1).getResId());
            holder.cardview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i=null;
                    Boolean rateFlag=false;
                    // The switch uses the entry's id instead of the position, so skipped entries
                    // never shift which screen a row opens.
                    switch (_menus.get(position - 1).getId())
                    {
                        case 1:
                            //Home
                            i = new Intent(context,HomeActivity.class);
                            // REORDER_TO_FRONT brings an existing instance of the screen in the
                            // task to the front instead of stacking a new copy.
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 2:
                            //Hot offer
                            i = new Intent(context,HotOfferActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 3:
                            //Cashback
                            i = new Intent(context,CashBackActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 4:
                            //Invite
                            i = new Intent(context,InviteActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 5:
                            //Promocode
                            i = new Intent(context,PromoCodeActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        // Login and Signup also finish the host, so context must be an Activity
                        // here; the screen starts once, after the switch.
                        case 6:
                            //Login
                            i = new Intent(context,RegistrationActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            ((Activity) context).finish();
                            break;
                        case 7:
                            //Signup
                            i = new Intent(context,RegistrationActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            ((Activity) context).finish();
                            break;
                        case 8:
                            //All store
                            i = new Intent(context,AllStoreAcivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 9:
                            //Contest
                            i = new Intent(context,ContestActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 10:
                            //Notification
                            i = new Intent(context,NotificationActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 11:
                            //Aboutus
                            i = new Intent(context,AboutActivity.class);
                            i.setFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            break;
                        case 12:
                            //Rate Our App
                            new CommonMethod(context).launchMarket();
                            // The rating entry opens the market through CommonMethod and leaves i
                            // null, so this flag skips startActivity below.
                            rateFlag=true;
                            break;
                    }
                    if(!rateFlag) {
                        context.startActivity(i);
                    }
                    // The drawer closes after every tap, including the rating entry.
                    Drawer.closeDrawers();
                }
            });
        } else {

            // The fallback is written back to the field, so later header binds show "Hi Guest!"
            // without checking again.
            if (name.equalsIgnoreCase("")) {
                name = "Hi Guest!";
            }
            holder.Name.setText(name);
            holder.email.setText(email);
            String pic=sharedData.getString("mpic");
            // When "mpic" is null or empty, no load is made and the layout's own image stays.
            // Otherwise Picasso shows R.mipmap.profile while loading and on error, and passes the
            // image through CircleTransform.
            if(pic!=null&&!pic.equals("")) {
                Picasso.with(context).load(pic).placeholder(R.mipmap.profile).error(R.mipmap.profile).transform(new CircleTransform()).into(holder.profile);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0.
        return _menus.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
