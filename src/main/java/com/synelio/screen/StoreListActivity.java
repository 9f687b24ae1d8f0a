/*
 * Shows one store's offers as a paged list with a header card, a filter drawer of site categories,
 * and a cashback-details popup. The store id comes from a deep link's first path segment, or else
 * from the "storeid" extra. Each filter run asks for the first offers page and the store's
 * cashback list, and scrolling near the end asks for more pages. Replies come back through
 * onComplete and are routed by request id. The first offers page of a run builds the header and
 * the adapter, and later pages are appended to the same list. A separate request with no id fills
 * the category drawer.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.adapter.HomeCategoryfilterAdapter;
import com.synelio.adapter.StoreOfferListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollState;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.categ.CategAll;
import com.synelio.models.categ.SiteCats;
import com.synelio.models.storeoffer.CashbackDetail;
import com.synelio.models.storeoffer.CashbackDetailCashbackList;
import com.synelio.models.storeoffer.CashbackDetailCashbackListDealOffer;
import com.synelio.models.storeoffer.CashbackDetailCashbackListStore;
import com.synelio.models.storeoffer.GetStoreDetail;
import com.synelio.models.storeoffer.GetStoreDetailStoreDStoreOffer;
import com.synelio.models.storeoffer.Store;
import com.synelio.models.storeoffer.StoreDetails;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.ICallback;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CashbackPopUp;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.EndlessRecyclerOnScrollListener;
import com.synelio.utils.SharedData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreListActivity extends BaseActivity implements ObservableScrollViewCallbacks, AsyncTaskCompleteListener, View.OnClickListener, ICallback {

    public static final String TAG = "StoreListActivity";
    View i_whatsapp_footer;
    String cTitle, jsonData;
    LinearLayout llProgress;
    Toolbar mToolbarView;
    RecyclerView recyclerView;
    DrawerLayout Drawer;
    LinearLayout rightpan, llLogin;
    TextView txtTitle, txtnext, storeDesc, nooffer;
    CardView nextprocess, cardRefer, category;
    ListView rightpanel, popUpOfferList;
    FloatingActionButton mChat;
    ProgressBar loadingProgress;
    View loadingView, headerView;
    TextView loadingV, storeDetail;
    String storeId, getCountryCode, visitLink;
    LinearLayout mViewrupee;
    EditText rlSearch;
    public TextView rupeePrice;
    ImageView storeImg;
    Button viewCashBackPop, visitStore;
    StoreOfferListRecyclerAdapter storeListAdapter;
    /**
     * Request id that tags offers-page replies, so onComplete(String, int) sends them to
     * storeOfferList.
     */
    final int storeOfferValue = 101;
    /**
     * Request id that tags cashback-list replies, so they reach cashbackPopList.
     */
    final int storeCashbackValue = 102;
    String getCustomerID;
    SharedData sharedData;
    /**
     * Shared with the adapter once the first page arrives. While it is null, the next offers reply
     * is handled as a first page, so filterCateg clears it to start a new list.
     */
    ArrayList<GetStoreDetailStoreDStoreOffer> Offerlists;
    ArrayList<CashbackDetailCashbackListDealOffer> cbDetailDealOfferList;
    ArrayList<SiteCats> categList;
    HomeCategoryfilterAdapter homeCategoryfilterAdapter;
    FrameLayout framtoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_offer_list);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must exist before init(), which reads the "chat" flag from it, and before the customer
        // id read below.
        sharedData = new SharedData(this);
        getCustomerID = sharedData.getString("id");
        // Binds every view the listener calls below use and starts the category request. Running
        // it later would leave those fields null.
        init();
        llProgress.setVisibility(View.VISIBLE);
        viewCashBackPop.setOnClickListener(this);
        nooffer = (TextView) findViewById(R.id.nooffer);
        nooffer.setVisibility(View.GONE);
        visitStore.setOnClickListener(this);
        rupeePrice.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        mChat.setOnClickListener(this);
        nextprocess.setOnClickListener(this);
        category.setOnClickListener(this);
        cardRefer.setOnClickListener(this);
        // Needs mToolbarView and recyclerView, so it only works after init().
        manageStatusMargin();
        i_whatsapp_footer = findViewById(R.id.whatsapp_footer);
        i_whatsapp_footer.setOnClickListener(this);
        CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, rupeePrice);
        // The empty filter loads page 1 of the store's offers with no category chosen.
        filterCateg("");
        GaTracking.getInstance().ga_screenView(this, "Store List Screen");
        MatTracking.getInstance().trackDeepLinks(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_login:
                Intent i = new Intent(this, RegistrationActivity.class);
                i.putExtra("fromid", "home");
                startActivity(i);
                break;
            case R.id.chat:
                getCustomerID = sharedData.getString("id");
                String deviceId = sharedData.getString("getDeviceId");
                String name = sharedData.getString("name");
                // Chat falls back to the device id as the display name when no name is saved.
                name = name.equals("") ? deviceId : name;
                String email = sharedData.getString("email");
                ZopimServices.getInstance().setUserInfo(name, email);
                ZopimServices.getInstance().startChat(this);
                GaTracking.getInstance().ga_screenView(this, "Chat screen");
                MatTracking.getInstance().TrackMat(this);
                break;
            case R.id.whatsapp_footer:
                CommonMethod.getInstance().whatsAppShare(this);
                break;
            case R.id.refer:
                Intent refer = new Intent(this, InviteActivity.class);
                startActivity(refer);
                break;
            case R.id.view_offers:
                showPopup();
                break;
            case R.id.visit_store:
                // visitLink is only set when a cashback reply succeeds. Until then a tap on this
                // button does nothing.
                if (visitLink != null && visitLink != "") {
                    try {
                        OpenLink(visitLink);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.store_category:
                Drawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.nextprocess:
                // Joins the slugs of every checked category with a trailing comma, e.g. checked
                // "mobiles" and "books" give "mobiles,books,".
                String slugCateg = "";
                if (categList != null) {
                    for (SiteCats val : categList) {
                        if (val.isSelected) {
                            slugCateg += val.catSlug + ",";
                        }
                    }
                }

                if (!slugCateg.equalsIgnoreCase("")) {
                    // Saved with the trailing comma. onComplete(String) later restores the checks
                    // by testing whether this text contains each slug.
                    sharedData.SaveString("cat", slugCateg);

                    // Takes the last character and drops it if it is a comma, so "mobiles,books,"
                    // becomes "mobiles,books" before tracking and filtering.
                    String lastSlugComma = slugCateg.substring(slugCateg.length() - 1, slugCateg.length());
                    if (lastSlugComma.equalsIgnoreCase(",")) {
                        slugCateg = slugCateg.substring(0, (slugCateg.length() - 1));
                    }
                    GaTracking.getInstance().sendEvent(this, "Store List Screen", "filtered By - " + slugCateg, slugCateg);
                    filterCateg(slugCateg);
                } else {
                    Toast.makeText(this, "Please Select at-least one Category", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.search:
                Intent serch = new Intent(this, SearchActivity.class);
                startActivity(serch);
                break;
            case R.id.viewrupee:
                // An empty saved "id" means nobody is logged in. That sends the user to
                // registration and closes this screen.
                if (!getCustomerID.equalsIgnoreCase("")) {
                    Intent cashback = new Intent(this, CashBackActivity.class);
                    startActivity(cashback);
                } else {
                    Intent i1 = new Intent(this, RegistrationActivity.class);
                    startActivity(i1);
                    finish();
                }
                break;
            case R.id.rupee_price:
                Intent intent = new Intent(this, CashBackActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a login made on another screen swaps the login strip for the
        // balance view.
        getCustomerID = sharedData.getString("id");
        if (getCustomerID.equalsIgnoreCase("")) {
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, rupeePrice);
        }
    }

    void init() {
        llProgress = (LinearLayout) findViewById(R.id.ll_progress);
        // Inflated with no parent. The adapter places it as the list header, which is why the
        // header's buttons are looked up in it and not in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.store_header, null);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        rupeePrice = (TextView) findViewById(R.id.rupee_price);
        storeDesc = (TextView) findViewById(R.id.store_desc);
        mToolbarView = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        storeImg = (ImageView) headerView.findViewById(R.id.store_img);
        storeDetail = (TextView) headerView.findViewById(R.id.store_detail);
        viewCashBackPop = (Button) headerView.findViewById(R.id.view_offers);
        visitStore = (Button) headerView.findViewById(R.id.visit_store);
        popUpOfferList = (ListView) findViewById(R.id.popupofferlist);
        framtoot = (FrameLayout) findViewById(R.id.fragment_root);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.GONE);
        // Inflated with no parent and given to the adapter as the loading row. onLoadMore shows
        // its spinner and text, and the next page reply or an error hides them.
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_progress, null);
        loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
        loadingV = (TextView) loadingView.findViewById(R.id.textView1);
        loadingProgress.setIndeterminate(true);
        rlSearch = (EditText) findViewById(R.id.search);
        mChat = (FloatingActionButton) findViewById(R.id.chat);

        // The "chat" flag decides whether the chat button shows at all.
        Boolean needChat = sharedData.getBolean("chat");
        if (needChat) {
            mChat.setVisibility(View.VISIBLE);
        } else {
            mChat.setVisibility(View.GONE);
        }

        rightpan = (LinearLayout) findViewById(R.id.rightpan);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtnext = (TextView) findViewById(R.id.txt_next);
        nextprocess = (CardView) findViewById(R.id.nextprocess);
        rightpanel = (ListView) findViewById(R.id.rightpanel);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        cardRefer = (CardView) findViewById(R.id.refer);
        category = (CardView) findViewById(R.id.store_category);
        String categUrl = Constant.instance().getCategAll();
        // This request carries no id, so its reply reaches onComplete(String) and fills the
        // category drawer.
        APIManagerNew.getInstance().requestGet(this, categUrl);
    }

    void filterCateg(final String slugCateg) {

        Drawer.closeDrawer(Gravity.RIGHT);
        callAPI(slugCateg);
        // Cleared after the new requests go out. The next offers reply then builds a new adapter
        // instead of appending to the old list.
        Offerlists = null;
        storeListAdapter = null;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        // Replaces any earlier scroll listener, so only the listener of the latest filter run asks
        // for more pages.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {
                // No more pages are asked for while the current list is empty or not yet loaded.
                if (Offerlists != null && Offerlists.size() > 0) {
                    loadingProgress.setVisibility(View.VISIBLE);
                    loadingV.setVisibility(View.VISIBLE);
                    // Later pages keep the filter that loaded page 1, whatever the drawer now shows.
                    callPegingAPI(current_page + 1, slugCateg);
                }
            }
        });
    }

    void callAPI(String FilterCategValue) {
        llProgress.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Cleared each call so the id is looked up fresh from the intent.
        storeId = null;
        List<String> params;
        if (intent.getData() != null) {
            Uri data = intent.getData();
            params = data.getPathSegments();
            if (params != null && !params.isEmpty()) {
                // Only the first path segment is used, e.g. a link path "/123/offers" gives the id
                // "123".
                storeId = params.get(0);
            }
        }
        // Without a deep link or its segment, the id comes from the "storeid" extra.
        if (storeId == null) {
            storeId = intent.getStringExtra("storeid");
        }
        // Refreshed here because callPegingAPI builds its URLs from these fields.
        getCustomerID = sharedData.getString("id");

        getCountryCode = sharedData.getString("getCountryCode");

        // Page 1 is requested before the cashback list. The two replies are handled separately by
        // their request ids.
        callPegingAPI(1, FilterCategValue);
        String cashbackUrl = Constant.instance().getStorePopList(storeId,getCountryCode);
        APIManagerNew.getInstance().requestGet(this, cashbackUrl, storeCashbackValue);
    }

    void callPegingAPI(int currentPage, String FilterCategValue) {
        // Reads storeId, getCustomerID and getCountryCode as callAPI last set them, so it needs
        // callAPI to have run first.
        String getStoreDetailUrl = Constant.instance().getStoreDetail(storeId, getCustomerID, FilterCategValue, getCountryCode, currentPage);
        APIManagerNew.getInstance().requestGet(this, getStoreDetailUrl, storeOfferValue);
    }

    private void manageStatusMargin() {
        // Both sets of params copy the toolbar's size. Only their margins differ.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mToolbarView.getLayoutParams());
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());
        // From Lollipop on, the toolbar is pushed down by the status bar height. Before Lollipop,
        // the list is instead pulled up by that height. Either way the list keeps a 75 px bottom
        // margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            lp1.setMargins(0, 0, 0, 75);
        } else {
            lp2.setMargins(0, 0, 0, 0);
            lp1.setMargins(0, -getStatusBarHeight(), 0, 75);
        }
        recyclerView.setLayoutParams(lp1);
        mToolbarView.setLayoutParams(lp2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // From Lollipop on, finishAfterTransition lets a shared-element exit transition
                // run before the screen closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    void OpenLink(String visitLink) throws NullPointerException, Exception {
        // A non-empty "mvno" value sends the user to registration whether or not they are logged
        // in.
        if (!sharedData.getString("mvno").equalsIgnoreCase("")) {
            Intent i = new Intent(this, RegistrationActivity.class);
            i.putExtra("fromid", "home");
            finish();
            startActivity(i);
        } else {
            getCustomerID = sharedData.getString("id");
            if (!getCustomerID.equalsIgnoreCase("")) {
                // A logged-in user goes to RedirectActivity, which gets the id from the cashback
                // reply as "visitId".
                Intent i = new Intent(this, RedirectActivity.class);
                i.putExtra("visitId", visitLink);
                startActivity(i);
            } else {
                Intent i = new Intent(this, RegistrationActivity.class);
                i.putExtra("fromid", "home");
                finish();
                startActivity(i);
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }


    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    public void storeOfferList(String response) {
        GetStoreDetail storeOfferListModel = ModelManagerNew.getInstance().getStoreOffer(response.trim());
        // The loading row is hidden for every reply, whether it brings a page or not.
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        if (storeOfferListModel.getMessage() != null) {
            String msg = storeOfferListModel.getMessage();
            if (msg.equalsIgnoreCase("success")) {
                StoreDetails storeDArray = storeOfferListModel.getStoreDetails();
                Store storeOfferObj = storeDArray.getStore();

                // First page of the current filter run. It fills the header and the drawer title
                // and creates the adapter.
                if (Offerlists == null) {

                    String sName = storeOfferObj.getStoreName();
                    txtTitle.setText("Select Category For " + sName);

                    String cashbackType = "Cashback";
                    // Three store names switch the popup button to "View Rewards" and use the word
                    // "Rewards" in the empty-list text.
                    if (sName.equalsIgnoreCase("Flipkart") || sName.equalsIgnoreCase("Snapdeal") || sName.equalsIgnoreCase("Airtel")) {
                        viewCashBackPop.setText("View Rewards");
                        cashbackType = "Rewards";
                    }

                    if (storeOfferObj.getStoreDetail() != null) {
                        storeDetail.setText(storeOfferObj.getStoreDetail());
                    } else {
                        storeDetail.setText("");
                    }

                    Picasso.with(this)
                            .load(storeOfferObj.getStoreUrl())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(storeImg);

                    if (storeOfferObj.getOffers() != null) {
                        Offerlists = storeOfferObj.getOffers();
                        if (storeOfferObj.getOffers().size() > 0) {
                            nooffer.setVisibility(View.GONE);
                        } else {
                            // An empty offers list still creates the adapter, so the header with
                            // the visit-store button stays visible.
                            nooffer.setText("No " + sName + " offers for this category. Visit Store anyway to buy anything and Extra Synelio " + cashbackType + " even if there's no offer.");
                            nooffer.setVisibility(View.VISIBLE);
                        }

                        // The adapter gets this same list object, so adding to Offerlists later
                        // and calling notify is enough to show new pages.
                        storeListAdapter = new StoreOfferListRecyclerAdapter(this, headerView, loadingView, Offerlists);
                        recyclerView.setAdapter(storeListAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        nooffer.setText("No " + sName + " offers for this category. Visit Store anyway to buy anything and Extra Synelio " + cashbackType + " even if there's no offer.");
                        nooffer.setVisibility(View.VISIBLE);
                    }
                } else if (storeOfferObj.getOffers() != null) {
                    // Later page: its offers are appended to the shared list. A page with a null
                    // offers list changes nothing.
                    Offerlists.addAll(storeOfferObj.getOffers());
                    storeListAdapter.notifyDataSetChanged();
                }
            }
            if (msg.equalsIgnoreCase("fail")) {

            }
        } else {
            // A reply with no message at all is shown as "no offers for this category".
            nooffer.setText("Sorry. No offers available for this category. Please select another category.");
            nooffer.setVisibility(View.VISIBLE);
        }
    }

    public void cashbackPopList(String response) {
        if (response != null) {
            CashbackDetail cbDetail = ModelManagerNew.getInstance().getStoreCashback(response.trim());
            String msg = cbDetail.getMessage();
            if (msg.equalsIgnoreCase("success")) {
                CashbackDetailCashbackList cbDetailCList = cbDetail.getCashbackList();
                CashbackDetailCashbackListStore cbDetailCStore = cbDetailCList.getStore();

                // The store's visit link, which the visit button needs before it will act.
                visitLink = cbDetailCStore.getHighcasbackId();

                // The deal list plus cTitle feed showPopup, which stays inert until this reply has
                // succeeded.
                cbDetailDealOfferList = cbDetailCList.getDealOffer();
                cTitle = cbDetailCStore.getDesc().trim();
            }
            if (msg.equalsIgnoreCase("fail")) {

            }
        }
    }

    public void showPopup() {
        if (cbDetailDealOfferList != null) {
            CashbackPopUp.getInstance().showCashback(this, cTitle, cbDetailDealOfferList);
        }
    }

    @Override
    public void onComplete(String response) {
        CategAll allCateg = ModelManagerNew.getInstance().getAllCateg(response.trim());
        // Replaces the category list on each reply, and with it any checks made before.
        categList = allCateg.SiteCats;
        String catList = sharedData.getString("cat");

        int cntr = 0;
        // Restores the saved selection. A category is checked when the saved "cat" text contains
        // its slug, e.g. "mobiles,books," checks both "mobiles" and "books".
        for (SiteCats cats : categList) {
            if (catList.contains(cats.catSlug)) {
                cats.isSelected = true;
                categList.set(cntr, cats);
            }
            cntr++;
        }

        // The drawer adapter shares categList, so onRecieve's toggles and notify keep the drawer
        // in step.
        homeCategoryfilterAdapter = new HomeCategoryfilterAdapter(this, categList);
        rightpanel.setAdapter(homeCategoryfilterAdapter);
    }

    @Override
    public void onComplete(String response, int requestId) {
        // Request id 1003 sends the reply to the share handler. No request made in this class uses
        // that id.
        if (requestId == 1003) {
            whatsAppResponce(response);
        }
        if (requestId == storeOfferValue) {
            storeOfferList(response);
        }
        if (requestId == storeCashbackValue) {
            cashbackPopList(response);
        }
        // The full-screen progress is hidden after every tagged reply, whatever its id.
        llProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onError(String msg, int requestId) {
        // Any failed tagged request hides both progress indicators and shows the network error.
        // The request id is not checked.
        llProgress.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        new CommonMethod(this).showNetworkError();
    }

    void whatsAppResponce(String response) {
        try {
            JSONObject reader = new JSONObject(response);
            try {
                // Only a "success" reply opens the share chooser. A missing "url" or "shareMesg"
                // throws a JSONException, which is caught and only printed.
                if (reader.getString("message").equalsIgnoreCase("success")) {
                    String shareUrl = reader.getString("url");
                    String shareMesg = reader.getString("shareMesg");
                    // Stored globally as "message url", with one space between the two parts.
                    Constant.shareUrl = shareMesg + " " + shareUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
                    // The package is fixed, so the chooser only offers that one app.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "SyneLio"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecieve(String value) {
        if (value != null && value != "") {
            // The value is a list position as text, e.g. "3" flips the check on categList[3]. Text
            // that is not a number makes Integer.parseInt throw a NumberFormatException.
            int position = Integer.parseInt(value);
            SiteCats siteCats = categList.get(Integer.parseInt(value));
            if (siteCats.isSelected) {
                siteCats.isSelected = false;
            } else {
                siteCats.isSelected = true;
            }
            categList.set(position, siteCats);
            homeCategoryfilterAdapter.notifyDataSetChanged();
        }
    }
}
