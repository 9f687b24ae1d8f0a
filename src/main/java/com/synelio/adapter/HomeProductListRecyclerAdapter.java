/*
 * Shows a home-screen list of products in a RecyclerView, with a caller-supplied header view at
 * row 0, one product card per list entry after it and, when a footer view is given, a footer as
 * the last row. getItemCount and getItemViewType map adapter positions onto the list,
 * onCreateViewHolder picks a holder for each view type, and onBindViewHolder fills product cards
 * only, reading pListData at index position - 1. Images load through Picasso, and a tap on a card
 * opens ProductDetailActivity with a shared-element transition. The context must be an Activity,
 * because the click handler casts it to one.
 */
package com.synelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.TransitionHelper;
import com.synelio.models.Product.productListCall;
import com.synelio.screen.ProductDetailActivity;
import com.synelio.services.GaTracking;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeProductListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflater built from the constructor's context; here it is only used to create product card
     * rows.
     */
    private LayoutInflater mInflater;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Caller-owned views placed as they are in the first and last rows; the adapter never binds
     * data into them.
     */
    private View mHeaderView;
    private View mFooterView;
    Context ctx;
    /**
     * Product list kept by reference from the constructor and read by index at bind time and again
     * at click time.
     */
    ArrayList<productListCall> pListData;

    public HomeProductListRecyclerAdapter(Context context, View headerView, View footerView, ArrayList<productListCall> productListData) {
        mInflater = LayoutInflater.from(context);
        mHeaderView = headerView;

        // Leaving mFooterView null is what makes getItemCount leave out the footer row.
        if (footerView != null) {
            mFooterView = footerView;

        }

        pListData = productListData;
        ctx = context;
    }

    @Override
    public int getItemCount() {
        // Adds rows for the header and the footer, if any. With a footer, an empty list still
        // gives 2 rows, and 5 products give 7.
        return (pListData.size() + (mFooterView == null ? 1 : 2));
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header and row size + 1 is the footer; every row between is a product. With
        // 5 products, rows 1 to 5 are items and row 6 is the footer. Without a footer,
        // getItemCount ends at row 5, so row 6 is never requested.
        return position == 0 ? VIEW_TYPE_HEADER :
                position == (pListData.size() + 1) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the views given to the constructor; only product rows are
        // inflated, with attachToRoot false so RecyclerView attaches them itself.
        return viewType == VIEW_TYPE_HEADER ? new HeaderViewHolder(mHeaderView) :
                viewType == VIEW_TYPE_FOOTER ? new FooterViewHolder(mFooterView) :
                        new ItemViewHolder(mInflater.inflate(R.layout.layout_top_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Shifts past the header, so adapter position 3 reads product index 2. Header and footer
        // holders fail the instanceof test below and are never bound.
        final int pos = position - 1;
        if (viewHolder instanceof ItemViewHolder) {
            // Store logo goes into imgTitle, showing redirect_logo while it loads and info if the
            // load fails.
            Picasso.with(ctx).load(pListData.get(pos).getStoreImage())
                    .placeholder(R.drawable.redirect_logo).error(R.drawable.info)
                    .into(((ItemViewHolder)viewHolder).imgTitle);

            // An empty URL skips the product image load and shows the default image, dropping what a
            // recycled row showed or still loads. getProductImage() must not return null, because
            // equals is called on it.
            if (!pListData.get(pos).getProductImage().equals("")) {
                Picasso.with(ctx).load(pListData.get(pos).getProductImage())
                        .placeholder(R.drawable.default_product_img).error(R.drawable.info)
                        .into(((ItemViewHolder)viewHolder).product_image);
            } else {
                Picasso.with(ctx).cancelRequest(((ItemViewHolder)viewHolder).product_image);
                ((ItemViewHolder)viewHolder).product_image.setImageResource(R.drawable.default_product_img);
            }
            ((ItemViewHolder)viewHolder).cashbackAmt.setText(pListData.get(pos).getCashback());
            ((ItemViewHolder)viewHolder).upto.setText(pListData.get(pos).getCashbackTitle());
            ((ItemViewHolder)viewHolder).product_name.setText(pListData.get(pos).getProductName());
            // The currency is prefixed with no space between: currency "$" and sale price "20"
            // give "$20".
            String salePrice;
            salePrice = pListData.get(pos).getCurrency() + pListData.get(pos).getSalePrice();
            String mrpPrice;
            mrpPrice = pListData.get(pos).getCurrency() + pListData.get(pos).getMrp();
            // The strikethrough span runs from 0 to the string's length, so currency "$" and MRP
            // "25" show "$25" struck out in full.
            SpannableString strikethroughPrice = new SpannableString(mrpPrice);
            strikethroughPrice.setSpan(new StrikethroughSpan(), 0, mrpPrice.length(), 0);
            ((ItemViewHolder)viewHolder).product_sale_price.setText(salePrice);
            ((ItemViewHolder)viewHolder).product_mrp.setText(strikethroughPrice);
            // With a special offer, the offer text is shown and expire_date sits right of the
            // image and below bank_offers; otherwise bank_offers is hidden and expire_date sits
            // below the sale price. Both branches set new layout params, so a recycled row never
            // keeps the other case's placement.
            if (pListData.get(pos).getSpecialOffer() != null && !pListData.get(pos).getSpecialOffer().equals("")) {
                ((ItemViewHolder)viewHolder).bank_offers.setVisibility(View.VISIBLE);
                int dpvalue = 10;//margin in dips
                float density = ctx.getResources().getDisplayMetrics().density;
                // Converts 10 dp to pixels: at density 2.0 the margin is 20 px. The top margin of
                // 5 passed below is in raw pixels, not dp.
                int margin = (int) (dpvalue * density);
                RelativeLayout.LayoutParams ExpireDateText = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                ExpireDateText.addRule(RelativeLayout.RIGHT_OF, ((ItemViewHolder)viewHolder).product_image.getId());
                ExpireDateText.setMargins(margin, 5, 0, 0);

                ExpireDateText.addRule(RelativeLayout.BELOW, ((ItemViewHolder)viewHolder).bank_offers.getId());
                ((ItemViewHolder)viewHolder).expire_date.setLayoutParams(ExpireDateText);
                ((ItemViewHolder)viewHolder).bank_offers.setText(pListData.get(pos).getSpecialOffer());
            } else if (pListData.get(pos).getSpecialOffer() == null || pListData.get(pos).getSpecialOffer().equals("")) {

                int dpvalue = 10;//margin in dips
                int dpvalue4 = 4;
                float density = ctx.getResources().getDisplayMetrics().density;
                // Same 10 dp conversion, used here for both the left and the top margin of
                // expire_date; at density 3.0 each is 30 px.
                int margin = (int) (dpvalue * density);
                int margin4 = (int) (dpvalue4 * density);
                int margin8 = (int) (8 * density);
                ((ItemViewHolder)viewHolder).bank_offers.setVisibility(View.GONE);

                RelativeLayout.LayoutParams ExpireDateTextL = new RelativeLayout.LayoutParams(
                        margin,
                        margin);
                RelativeLayout.LayoutParams ExpireDateText = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                ExpireDateText.addRule(RelativeLayout.RIGHT_OF, ((ItemViewHolder)viewHolder).product_image.getId());
                ExpireDateText.setMargins(margin, margin, 0, 0);

                // product_sale_price holds the sale price, even though its id is R.id.MRP.
                ExpireDateText.addRule(RelativeLayout.BELOW, ((ItemViewHolder)viewHolder).product_sale_price.getId());
                ((ItemViewHolder)viewHolder).expire_date.setLayoutParams(ExpireDateText);
            }
            ((ItemViewHolder)viewHolder).expire_date.setText(pListData.get(pos).getExpiry());

            ((ItemViewHolder)viewHolder).mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos and viewHolder are captured when the row is bound, but pListData is read
                    // only when the tap happens, so the click uses whatever product sits at that
                    // index at that moment.
                    Intent i = new Intent(ctx, ProductDetailActivity.class);

                    String transitionName = ctx.getResources().getString(R.string.transition_string);
                    View viewStart = ((ItemViewHolder) viewHolder).mainContent;

                    // The product id travels to ProductDetailActivity as the "productid" extra.
                    i.putExtra("productid", pListData.get(pos).id);

                    Pair<View, String> p1 = Pair.create(viewStart, transitionName);
                    // The tapped card is the shared element, under the name from
                    // transition_string; casting ctx throws ClassCastException when it is not an
                    // Activity.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, p1);
                    ActivityCompat.startActivity((Activity) ctx, i, options.toBundle());
                    // Called after the activity start, with the category "Home Product", the
                    // product name followed by " click", and the name again.
                    GaTracking.getInstance().sendEvent(ctx, "Home Product", pListData.get(pos).productName + " click", pListData.get(pos).productName);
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ctx.startActivity(i, transitionActivityOptions.toBundle());
        }


    }


    /**
     * Views of layout_top_product_list. product_sale_price shows the sale price and product_mrp
     * shows the struck-through MRP.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTitle, product_image;
        TextView cashbackAmt, product_name, product_sale_price, product_mrp, bank_offers, upto, expire_date;
        CardView mainContent;

        /**
         * Each view is found once when the row is inflated, so binding reuses the fields without
         * calling findViewById again.
         */
        public ItemViewHolder(View view)
        {
            super(view);
            imgTitle = (ImageView) view.findViewById(R.id.imgtitle);
            cashbackAmt= (TextView) view.findViewById(R.id.cashback_amt);
            upto= (TextView) view.findViewById(R.id.upto);
            product_image = (ImageView) view.findViewById(R.id.product_image);
            product_name = (TextView) view.findViewById(R.id.product_desc);
            product_sale_price = (TextView) view.findViewById(R.id.MRP);
            product_mrp = (TextView) view.findViewById(R.id.price);
            bank_offers = (TextView) view.findViewById(R.id.bank_offer);
            expire_date = (TextView) view.findViewById(R.id.expiredate);
            mainContent = (CardView) view.findViewById(R.id.main_content);

        }
    }

    /**
     * Wraps the caller's header view; onBindViewHolder writes nothing to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Wraps the caller's footer view, also left unbound.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view)
        {
            super(view);
        }
    }
}
