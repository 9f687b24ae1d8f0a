/*
 * Shows one product's prices, offers, images and HTML specifications fetched from the server,
 * under a header image that fades into the toolbar as the body scrolls. onCreate sizes the header,
 * binds views through init, then getProductDetailApi works out the product id and sends a GET
 * request with this activity as the listener. onComplete fills the views and sets visitProductLink
 * and deepLinkSetParams, which the visit-product button reads; until then the link is empty and a
 * tap does nothing. onScrollChanged drives the header fade and slide, and a chat button, shown
 * only when a stored flag is set, starts a chat session.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.Product.ProductDetail;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Serves as its own scroll callback, request listener and click listener, so scroll, network and
 * click events all reach this one instance and share its view fields.
 */
public class ProductDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks,
        AsyncTaskCompleteListener, View.OnClickListener {

    private View mFlexibleSpaceView;
    private View mToolbarView;
    private RelativeLayout mImgView;
    private TextView mTitleView;
    /**
     * Height in pixels of the header image area without the toolbar. updateFlexibleSpaceText uses
     * it as the scroll distance over which the header goes from transparent to opaque.
     */
    private int mFlexibleSpaceHeight;
    /**
     * Visible from onCreate until onComplete or onError hides it.
     */
    public LinearLayout llProgress;
    SharedData sharedData;
    SystemBarTintManager tintManager;
    TextView i_mrp;
    TextView i_sale_price;
    TextView i_cashback_amt;
    TextView i_txt1;
    TextView i_txt5;
    TextView i_special_offer_discount;
    TextView i_bank_offer_discount;
    TextView i_bank_offer_desc;
    TextView i_nett_price;
    TextView i_product_name;
    Button i_visit_product;
    TextView i_redirectContentFour;
    TextView i_tap_to_coupon;
    ImageView productDetailImg, storeImg;
    View i_whatsapp_footer;
    TextView t_flatdiscount_text;
    TextView t_offerTypeCode;
    TextView t_expire;
    WebView i_specification;
    /**
     * Holds the stored "id" value, where an empty string sends the visit button to registration.
     * It is read again on each click, so a sign-in made after this screen opened is picked up.
     */
    String getCustomerID;
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    FloatingActionButton mChat;
    View hdrlayout;
    TextView nett_lowest_price, store_spl_offer, store_bank_offer, rewards, discount;
    View space_bank_offer, space_nett_price, space_spl_offer, space_rewards;
    RelativeLayout rlError;
    FrameLayout rootLayout;

    private LinearLayout toolbarlayout;

    /**
     * Stays empty until a successful response sets it, and while it is empty the visit button
     * ignores taps.
     */
    public String visitProductLink = "";
    /**
     * Index 0 holds the cashback id and index 1 the product id. onComplete sets it in the same
     * step as visitProductLink, and the visit handler relies on that pairing.
     */
    public String[] deepLinkSetParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_product_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_product_detail);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        sharedData = new SharedData(this);
        setTitle(null);
        getCustomerID = sharedData.getString("id");

        mFlexibleSpaceView = findViewById(R.id.flexible_space_product_detail);
        mToolbarView = findViewById(R.id.toolbar_product_detail);

        toolbarlayout = (LinearLayout) findViewById(R.id.toolbarlayout);

        mImgView = (RelativeLayout) findViewById(R.id.imgLayout_product_details);
        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        rlError = (RelativeLayout) findViewById(R.id.rl_error);
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // Routes scroll events to onScrollChanged, which moves and fades the header.
        scrollView.setScrollViewCallbacks(this);

        // Pad the body so it starts below the flexible space and toolbar.
        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        // Example: a 240 px image height plus a 56 px action bar gives 296. The body starts 296 px
        // down, and both header views are 296 px tall, so the image sits behind the toolbar.
        int flexibleSpaceAndToolbarHeight = mFlexibleSpaceHeight +
                getActionBarSize();
        View paddingView = findViewById(R.id.body_product_detail);
        paddingView.setPadding(0, flexibleSpaceAndToolbarHeight, 0, 0);
        mFlexibleSpaceView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;
        mImgView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;

        // The status bar starts fully transparent so the header image shows through it. The
        // toolbar's own background is switched separately while scrolling.
        ManagerStatusBarTint(false);
        manageStatusMargin();
        // init has to run before the click listener below is attached, because it is what assigns
        // i_visit_product.
        init();
        getProductDetailApi();
        mChat = (FloatingActionButton) findViewById(R.id.chat);
        // The stored "chat" flag decides whether the chat button is shown at all.
        Boolean needChat = sharedData.getBolean("chat");
        if (needChat) {
            mChat.setVisibility(View.VISIBLE);
        } else {
            mChat.setVisibility(View.GONE);
        }
        mChat.setOnClickListener(this);
        GaTracking.getInstance().ga_screenView(this, "Product Detail Screen");

        rlError.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);

        i_visit_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerID = sharedData.getString("id");

                // Taps are ignored until a successful response has supplied a product link.
                if (!"".equals(visitProductLink)) {

                    // A signed-in user goes to the redirect screen with the product link and ids.
                    // Anyone else is sent to registration, and this screen finishes.
                    if (!getCustomerID.equalsIgnoreCase("")) {
                        Intent intent = new Intent(ProductDetailActivity.this, RedirectActivity.class);

                        // These values come from deepLinkSetParams, which onComplete set together
                        // with the non-empty link checked above.
                        String deeplinkCashbackId = deepLinkSetParams[0].toString();
                        String deeplinkProductId = deepLinkSetParams[1].toString();

                        Bundle depplinkBundle = new Bundle();
                        depplinkBundle.putString("deeplinkCashbackId", deeplinkCashbackId);
                        depplinkBundle.putString("deeplinkProductId", deeplinkProductId);
                        // The offer id key is put in the bundle with a null value, alongside the
                        // cashback and product ids.
                        depplinkBundle.putString("deeplinkOfferId", null);

                        intent.putExtra("visitId", visitProductLink);
                        intent.putExtras(depplinkBundle);

                        transitionTo(intent);
                        GaTracking.getInstance().sendEvent(ProductDetailActivity.this, "Product Detail", "VisitProsductClick", "Visit Product");
                    } else {
                        Intent intent = new Intent(ProductDetailActivity.this, RegistrationActivity.class);
                        intent.putExtra("fromid", "home");
                        transitionTo(intent);
                        // Finishing here means that going back from registration does not return
                        // to this product.
                        finish();
                    }
                }
            }
        });
        MatTracking.getInstance().trackDeepLinks(this);

    }

    /**
     * Looks up every view that onComplete writes to. The txt and space views are the offer labels
     * and spacers that onComplete hides when an offer is absent.
     */
    void init() {

        productDetailImg = (ImageView) mImgView.findViewById(R.id.product_image);
        storeImg = (ImageView) findViewById(R.id.store_image);
        i_mrp = (TextView) findViewById(R.id.mrp);
        i_product_name = (TextView) findViewById(R.id.product_name);
        i_sale_price = (TextView) findViewById(R.id.sale_price);

        i_cashback_amt = (TextView) findViewById(R.id.cashback_amt);

        i_special_offer_discount = (TextView) findViewById(R.id.special_offer_discount);
        i_bank_offer_discount = (TextView) findViewById(R.id.bank_offer_discount);
        i_nett_price = (TextView) findViewById(R.id.nett_price);
        i_bank_offer_desc = (TextView) findViewById(R.id.bank_offer_desc);

        i_txt1 = (TextView) findViewById(R.id.txt1);
        i_txt5 = (TextView) findViewById(R.id.txt5);
        i_tap_to_coupon = (TextView) findViewById(R.id.tap_to_coupon);
        t_expire = (TextView) findViewById(R.id.expire);
        t_flatdiscount_text = (TextView) findViewById(R.id.discountexpire);

        i_visit_product = (Button) findViewById(R.id.visit_product);
        i_redirectContentFour = (TextView) findViewById(R.id.redirectContentFour);

        i_specification = (WebView) findViewById(R.id.spec_web_view);

        nett_lowest_price = (TextView) findViewById(R.id.txt4);
        store_bank_offer = (TextView) findViewById(R.id.txt3);
        store_spl_offer = (TextView) findViewById(R.id.txt2);
        rewards = (TextView) findViewById(R.id.txt1);
        space_bank_offer = (View) findViewById(R.id.space3);
        space_nett_price = (View) findViewById(R.id.space4);
        space_spl_offer = (View) findViewById(R.id.space2);
        space_rewards = (View) findViewById(R.id.space1);


    }

    public void getProductDetailApi() {

        Intent intent = getIntent();
        String productId = null;
        // A deep link's first path segment wins. The "productid" extra is used only when there is
        // no URI or it has no path segment.
        if (intent.getData() != null) {
            Uri data = intent.getData();
            List<String> params = data.getPathSegments();
            if (params != null && !params.isEmpty()) {
                productId = params.get(0);
            }
        }
        // When neither the URI nor the extra gives an id, productId stays null and is still stored
        // and used to build the URL.
        if (productId == null) {
            productId = intent.getStringExtra("productid");
        }

        sharedData.SaveString("productId", productId);
        sharedData.SaveString("callingDetail", "no");
        // The request URL is built from the stored country code and the product id.
        String productDetailUrl = Constant.instance().getProductDetail(sharedData.getString("getCountryCode"), productId);
        // The reply comes back through this activity's onComplete or onError.
        APIManagerNew.getInstance().requestGet(this, productDetailUrl);
    }


    /**
     * From Lollipop on, the toolbar gets a top margin equal to the status bar height so it is not
     * drawn under the transparent status bar. On older versions the margin is zero.
     */
    private void manageStatusMargin() {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        if (CommonMethod.getInstance().isLollipopormax()) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            mToolbarView.setLayoutParams(lp2);
        }

    }

    /**
     * When status is true the status bar takes the primary colour, and when false it becomes fully
     * transparent. The navigation bar always takes the primary colour. onCreate passes false.
     */
    private void ManagerStatusBarTint(boolean status) {

        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));
        if (status) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, running any shared-element exit transition
                // first.
                ActivityCompat.finishAfterTransition(this);
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // This is the only scroll callback with a body. The down and up/cancel events are left
        // empty.
        updateFlexibleSpaceText(scrollY);

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    private void updateFlexibleSpaceText(final int scrollY) {
        mFlexibleSpaceView.setBackgroundColor(getResources().getColor(R.color.my_primary));
        // Alpha is scrollY divided by the header height, held between 0 and 1. With a 240 px
        // header, scrollY 120 gives 0.5, scrollY 360 gives 1.5 and is held at 1, and negative
        // overscroll is held at 0.
        ViewHelper.setAlpha(mFlexibleSpaceView, ScrollUtils.getFloat((float) scrollY / mFlexibleSpaceHeight, 0, 1));

        // The toolbar turns opaque 10 px before the header fades in fully. With a 240 px header,
        // that happens from scrollY 231 on, and the toolbar turns transparent again below that.
        if (scrollY > (mFlexibleSpaceHeight - 10)) {
            toolbarlayout.setBackgroundColor(getResources().getColor(R.color.my_primary));

        } else {
            toolbarlayout.setBackgroundColor(getResources().getColor(R.color.my_transparent_full));
        }

        // Move the flexible space and header image up with the scroll
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        ViewHelper.setTranslationY(mImgView, -scrollY);
    }

    @Override
    public void onComplete(String response) {
        // The progress view is hidden before parsing. If the parse returns null, neither the
        // content nor the error view changes.
        llProgress.setVisibility(View.GONE);
        ProductDetail objProDetail = ModelManagerNew.getInstance().getProductDetail(response.trim());
        if (objProDetail != null) {
            if (objProDetail.getMessage().equalsIgnoreCase("success")) {
                Picasso.with(this).load(objProDetail.getProductDetail().getStoreImage()).placeholder(R.drawable.redirect_logo).error(R.mipmap.ic_launcher).into(storeImg);
                // A non-empty product image URL is loaded with a placeholder. An empty string
                // leaves the image view as it was.
                if (objProDetail.getProductDetail().getProductImage() != null && !objProDetail.getProductDetail().getProductImage().equalsIgnoreCase("")) {
                    Picasso.with(this).load(objProDetail.getProductDetail().getProductImage()).placeholder(R.drawable.offer_bg).error(R.mipmap.ic_launcher).into(productDetailImg);

                }
                if (objProDetail.getProductDetail().getProductImage() == null) {
                    Picasso.with(this).load(objProDetail.getProductDetail().getProductImage()).placeholder(R.drawable.offer_bg).error(R.mipmap.ic_launcher).into(productDetailImg);
                }


                // The MRP line puts a space between currency and amount, and the whole text is
                // struck through. For example, "Rs" and "999" give a struck-out "Rs 999". The sale
                // price that follows has no space.
                String mrpPrice = objProDetail.getProductDetail().getCurrency() + " " + objProDetail.getProductDetail().getMrp();
                SpannableString mprice = new SpannableString(mrpPrice);
                mprice.setSpan(new StrikethroughSpan(), 0, mrpPrice.length(), 0);
                i_mrp.setText(mprice);
                i_sale_price.setText(objProDetail.getProductDetail().getCurrency() + objProDetail.getProductDetail().getSalePrice());
                i_product_name.setText(objProDetail.getProductDetail().getProductName());
                i_cashback_amt.setText(objProDetail.getProductDetail().getCashback());
                i_txt1.setText("Dealsy "+objProDetail.getProductDetail().getCashbackTitle());
                i_txt5.setText(objProDetail.getProductDetail().getDiscountTitle());
                i_special_offer_discount.setText("" + objProDetail.getProductDetail().getSpecialOffer());
                i_bank_offer_discount.setText("" + objProDetail.getProductDetail().getStoreBankOfferDiscount());
                i_bank_offer_desc.setText("" + objProDetail.getProductDetail().getStoreBankOfferName());
                i_nett_price.setText("" + objProDetail.getProductDetail().getFinalPrice());
                // The specifications string is rendered as UTF-8 HTML with no base URL.
                i_specification.loadDataWithBaseURL(null, objProDetail.getProductDetail().getSpecifications(), mimeType, encoding, null);
                // These two fields enable the visit button and give the redirect screen its ids.
                visitProductLink = objProDetail.getProductDetail().getProductUrl();
                deepLinkSetParams = new String[]{objProDetail.getProductDetail().getCashbackId(), objProDetail.getProductDetail().getId()};

                // There are four cases. With no special offer and no bank offer, both sections are
                // hidden. With only a special offer, the bank section is hidden. With only a bank
                // offer, the special section is hidden. With both present, nothing is hidden. Only
                // the bank discount is checked, not the bank offer name.
                if (objProDetail.getProductDetail().getSpecialOffer().equals("")
                        && objProDetail.getProductDetail().getStoreBankOfferDiscount().equals("")) {
                    store_bank_offer.setVisibility(View.GONE);
                    space_bank_offer.setVisibility(View.GONE);
                    i_bank_offer_discount.setVisibility(View.GONE);
                    i_bank_offer_desc.setVisibility(View.GONE);
                    store_spl_offer.setVisibility(View.GONE);
                    space_spl_offer.setVisibility(View.GONE);
                    i_special_offer_discount.setVisibility(View.GONE);
                } else if (!objProDetail.getProductDetail().getSpecialOffer().equals("")
                        && objProDetail.getProductDetail().getStoreBankOfferDiscount().equals("")) {
                    store_bank_offer.setVisibility(View.GONE);
                    space_bank_offer.setVisibility(View.GONE);
                    i_bank_offer_discount.setVisibility(View.GONE);
                    i_bank_offer_desc.setVisibility(View.GONE);
                } else if (objProDetail.getProductDetail().getSpecialOffer().equals("")
                        && !objProDetail.getProductDetail().getStoreBankOfferDiscount().equals("")) {
                    store_spl_offer.setVisibility(View.GONE);
                    space_spl_offer.setVisibility(View.GONE);
                    i_special_offer_discount.setVisibility(View.GONE);
                }
            } else {
                // The error view appears when the server answers with a message other than
                // "success", as it does when the server cannot be reached (onError).
                rlError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete(String str, int requestId) {

    }

    @Override
    public void onError(Exception e) {
        // A failed request replaces the spinner with the error view.
        llProgress.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg, int requestId) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat:
                getCustomerID = sharedData.getString("id");
                String deviceId = sharedData.getString("getDeviceId");
                String name = sharedData.getString("name");
                // When no name is stored, the device id is used as the chat display name. The
                // email is passed exactly as stored.
                if ("".equals(name)) {
                    name = deviceId;
                }

                String email = sharedData.getString("email");
                ZopimServices.getInstance().setUserInfo(name, email);
                ZopimServices.getInstance().startChat(this);

                // Opening chat is recorded as a screen view and also sent to the second tracker.
                GaTracking.getInstance().ga_screenView(this, "Chat screen");
                MatTracking.getInstance().TrackMat(this);
                break;
        }

    }


}
