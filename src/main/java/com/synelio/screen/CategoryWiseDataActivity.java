/*
 * Shows offers or stores, chosen by the "type" extra, filtered by the comma-separated category
 * slugs saved under "cat", with a right-side drawer for changing that selection. onCreate requests
 * the category list with request id categresponse. onComplete(String, int) then marks the saved
 * categories as selected, binds the drawer list and calls callFilterApi. callFilterApi resets the
 * loaded lists, installs an endless-scroll listener and asks callPegingAPI for page 1. Each page
 * reply arrives in onComplete(String), which either builds a new adapter or appends to the
 * existing list. Drawer taps reach onRecieve and toggle isSelected; only the Done card
 * (filterCateg) saves the new "cat" value and reloads from page 1.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.adapter.HomeCategoryfilterAdapter;
import com.synelio.adapter.HomeOfferListRecyclerAdapter;
import com.synelio.adapter.HomeStoreListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.SystemBarTintManager;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.categ.CategAll;
import com.synelio.models.categ.SiteCats;
import com.synelio.models.home.Offer;
import com.synelio.models.home.OfferList;
import com.synelio.models.home.Store;
import com.synelio.models.home.StoreList;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.ICallback;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.EndlessRecyclerOnScrollListener;
import com.synelio.utils.SharedData;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryWiseDataActivity extends BaseActivity implements AsyncTaskCompleteListener, ICallback, View.OnClickListener {

    DrawerLayout Drawer;
    CardView cardRefer, category, done;
    ArrayList<OfferList> offerlists;
    ArrayList<StoreList> storeofferlist;
    TextView nooffer, rupeeamount, multicategory, txtnext, txtTitle;
    LinearLayout rightpan, llLogin, mViewrupee;
    ListView rightpanel;
    HorizontalScrollView horizontalScrollView;
    LinearLayoutManager linearLayoutManager;
    ImageView login;
    EditText rlSearch;
    TextView loadingV, offercount;
    ProgressBar loadingProgress;
    HomeCategoryfilterAdapter homeCategoryfilterAdapter;
    ArrayList<SiteCats> categList;
    Toolbar mToolbarView;
    String getCustomerID;
    View headerView;
    FloatingActionButton chat;
    View loadingView;
    HomeOfferListRecyclerAdapter offerAdapter;
    HomeStoreListRecyclerAdapter storeofferAdapter;
    ObservableRecyclerView recyclerView;
    /**
     * Request id that marks the category-list reply, so onComplete(String, int) can tell it apart.
     * Page requests are sent without an id.
     */
    static final int categresponse = 1200;
    CustomProgressDialog pd;
    /**
     * Only "store" (case-insensitive) switches callPegingAPI and onComplete(String) to store
     * endpoints and models; any other value uses offers.
     */
    String type = "offer";
    SharedData sharedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_wise_data);
        sharedData = new SharedData(this);
        offercount = (TextView) findViewById(R.id.offercount);
        multicategory = (TextView) findViewById(R.id.multicategory);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarnew));
        mToolbarView = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbarnew);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        cardRefer = (CardView) findViewById(R.id.refer);
        rupeeamount = (TextView) findViewById(R.id.rupee_price);
        rlSearch = (EditText) findViewById(R.id.search);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        chat = (FloatingActionButton) findViewById(R.id.chat);
        // The chat button is shown only when the saved "chat" flag is true.
        Boolean needChat = sharedData.getBolean("chat");
        if (needChat) {
            chat.setVisibility(View.VISIBLE);

        } else {
            chat.setVisibility(View.GONE);
        }
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hscroll);
        nooffer = (TextView) findViewById(R.id.nooffer);
        nooffer.setVisibility(View.GONE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (ObservableRecyclerView) findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        // This single header view is passed to whichever adapter onComplete(String) creates.
        headerView = LayoutInflater.from(this).inflate(R.layout.recycler_header, null);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there is no type extra, the default "offer" is kept. Any value other than
            // "store" loads offers.
            type = bundle.getString("type", type);
        }
        category = (CardView) findViewById(R.id.category);
        pd = new CustomProgressDialog(this);
        // This dialog stays up through the category request, because onComplete(String, int) does
        // not dismiss it and callFilterApi only shows it if hidden. It is dismissed by the first
        // page reply or by an error.
        pd.show();
        rightpan = (LinearLayout) findViewById(R.id.rightpan);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtnext = (TextView) findViewById(R.id.txt_next);
        done = (CardView) findViewById(R.id.done);
        rightpanel = (ListView) findViewById(R.id.rightpanel);
        done.setOnClickListener(this);
        category.setOnClickListener(this);
        cardRefer.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        chat.setOnClickListener(this);
        manageStatusMargin();
        ManagerStatusBarTint(true);
        // Footer view handed to the list adapters. onLoadMore makes its spinner and text visible,
        // and every page reply or onError(Exception) hides them again.
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_progress, null);
        loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
        loadingV = (TextView) loadingView.findViewById(R.id.textView1);
        loadingProgress.setIndeterminate(true);
        callCategAPI();


        GaTracking.getInstance().ga_screenView(this, "Category Filtered Screen");
        Log.d("Catgorywiseactivity", "yes");
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the header switches between the login row and the cashback
        // amount as the saved "id" changes. An empty id counts as logged out.
        if (sharedData.getString("id").equalsIgnoreCase("")) {
            llLogin.setVisibility(View.VISIBLE);
            mViewrupee.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);
            CommonMethod.getInstance().getAmount(this, Constant.TotalCashbackAmount, Constant.TotalRewardsAmount, rupeeamount);
        }
    }

    void callCategAPI() {

        String categUrl = Constant.instance().getCategAll();
        APIManagerNew.getInstance().requestGet(this, categUrl, categresponse);

    }

    /**
     * Setting both lists to null makes the next onComplete(String) treat the reply as a first page
     * and build a new adapter instead of appending. A new scroll listener replaces the old one, so
     * paging starts over for the new filter. The list stays hidden until that first page arrives.
     */
    void callFilterApi() {
        if (!pd.isShowing()) {
            pd.show();
        }
        storeofferlist = null;
        offerlists = null;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadingProgress.setVisibility(View.VISIBLE);
                loadingV.setVisibility(View.VISIBLE);
                // Requests page current_page + 1 with the type current at creation time; the reply
                // is handled by onComplete(String), which appends it.
                callPegingAPI(current_page + 1, type);
            }
        });
        recyclerView.setVisibility(View.GONE);
        callPegingAPI(1, type);

    }

    /**
     * Both branches read the country code and the saved "cat" slugs from SharedData, so
     * filterCateg must save "cat" before calling this. Only the URL builder differs between stores
     * and offers.
     */
    void callPegingAPI(int currntPage, String type) {
        String selectedCat = sharedData.getString("cat");
        String getCountryCode = sharedData.getString("getCountryCode");
        if (type.equalsIgnoreCase("store")) {
            String siteCategory = sharedData.getString("cat");
            String storeUrl = Constant.instance().getAllStore(getCountryCode, siteCategory, currntPage);
            APIManagerNew.getInstance().requestGet(this, storeUrl);
        } else {
            String offerUrl = Constant.instance().getHomeUrl(getCountryCode, selectedCat, currntPage);
            APIManagerNew.getInstance().requestGet(this, offerUrl);
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_login:

                Intent i = new Intent(this, RegistrationActivity.class);
                i.putExtra("fromid", "home");
                startActivity(i);

                break;
            case R.id.chat:

                chat();
                break;
            case R.id.refer:

                Intent refer = new Intent(this, InviteActivity.class);
                startActivity(refer);
                break;
            case R.id.category:
                Drawer.openDrawer(Gravity.RIGHT);
                break;

            case R.id.done:
                filterCateg();
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.viewrupee:
                cashback();
                break;

        }

    }

    /**
     * A non-empty saved "id" opens CashBackActivity; otherwise the user is sent to
     * RegistrationActivity.
     */
    void cashback() {
        getCustomerID = sharedData.getString("id");
        if (!getCustomerID.equalsIgnoreCase("")) {
            Intent intent = new Intent(this, CashBackActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RegistrationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Falls back to the saved device id as the chat name when no name is stored. The user info is
     * set before startChat so the session opens with it.
     */
    void chat() {
        getCustomerID = sharedData.getString("id");
        String deviceId = sharedData.getString("getDeviceId");
        String name = sharedData.getString("name");
        if ("".equals(name)) {
            name = deviceId;
        }
        String email = sharedData.getString("email");
        ZopimServices.getInstance().setUserInfo(name, email);
        ZopimServices.getInstance().startChat(this);
        GaTracking.getInstance().ga_screenView(this, "Chat screen");
        MatTracking.getInstance().TrackMat(this);

    }

    /**
     * Closes the drawer first in every case. If categList is still null because the category reply
     * has not arrived, nothing else happens. The selected slugs are joined the same way as on the
     * category screen, for example "food,travel". The header texts are cleared before the reload.
     */
    void filterCateg() {
        Drawer.closeDrawer(Gravity.RIGHT);
        if (categList != null) {
            String slugCateg = "";
            for (SiteCats val : categList) {
                if (val.isSelected) {
                    slugCateg = slugCateg + val.catSlug + ",";

                }
            }
            if (!slugCateg.equalsIgnoreCase("")) {
                slugCateg = slugCateg.substring(0, slugCateg.length() - 1);
                offercount.setText("");
                multicategory.setText("");
                GaTracking.getInstance().sendEvent(CategoryWiseDataActivity.this, "Category Filtered Screen", "filtered By - " + slugCateg, slugCateg);
                sharedData.SaveString("cat", slugCateg);
                callFilterApi();


            } else {
                Toast.makeText(this, "Please Select at-least one Category", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Both layouts copy the toolbar's params before margins are set. When isLollipopormax is true,
     * the toolbar is pushed down by the status-bar height and fragment_root by twice that: a 24 px
     * status bar gives 24 and 48. Otherwise the toolbar gets 0 and the frame gets one status-bar
     * height.
     */
    private void manageStatusMargin() {
        FrameLayout frm = (FrameLayout) findViewById(R.id.fragment_root);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(mToolbarView.getLayoutParams());
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());
        frm.setLayoutParams(lp1);
        if (CommonMethod.getInstance().isLollipopormax()) {
            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            lp1.setMargins(0, getStatusBarHeight() * 2, 0, 0);

        } else {
            lp2.setMargins(0, 0, 0, 0);
            lp1.setMargins(0, getStatusBarHeight(), 0, 0);
        }
        mToolbarView.setLayoutParams(lp2);
        frm.setLayoutParams(lp1);
    }

    private void ManagerStatusBarTint(boolean status) {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintColor(getResources().getColor(R.color.my_primary));

        if (status) {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_primary));
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.my_transparent_full));
        }
    }


    /**
     * Handles every page reply for both offers and stores; which model it parses depends on the
     * type field.
     */
    @Override
    public void onComplete(String response) {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        nooffer.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        String selectedCats = sharedData.getString("cat");
        String showcats = "";
        // Builds the " in ..." header from the names of the categories whose slug is one of the
        // comma-separated slugs saved in "cat".
        if (categList != null) {
            for (SiteCats siteCats : categList) {
                if (Arrays.asList(selectedCats.split(",")).contains(siteCats.catSlug)) {
                    showcats = showcats + siteCats.catName + ", ";
                }
            }
            if (showcats != "") {
                showcats = showcats.substring(0, showcats.trim().length() - 1);
                multicategory.setText(" in " + showcats);
            }
        }

        if (type.equalsIgnoreCase("store")) {
            Store storeData = ModelManagerNew.getInstance().getAllStoreModel(response);
            // A null list means this is the first page since callFilterApi. An empty or missing
            // result shows the blank message and leaves the list view hidden.
            if (storeofferlist == null) {
                if (storeData.getStore() != null) {
                    if (storeData.getStore().size() > 0) {
                        storeofferlist = storeData.getStore();
                        storeofferAdapter = new HomeStoreListRecyclerAdapter(this, headerView, loadingView, storeofferlist);
                        offercount.setText(storeofferlist.size() + " Store(s) Selected");
                        recyclerView.setAdapter(storeofferAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        setStoreBlank();
                    }
                } else {
                    setStoreBlank();
                }

            } else {
                // Later pages are appended to the list the adapter already holds. The count shows
                // the total loaded so far, so two pages of 10 read "20 Store(s) Selected"; a page
                // without a store list is ignored.
                if (storeData.getStore() != null) {
                    storeofferlist.addAll(storeData.getStore());
                    storeofferAdapter.notifyDataSetChanged();
                    offercount.setText(storeofferlist.size() + " Store(s) Selected");
                }

            }
        } else {
            Offer offerData = ModelManagerNew.getInstance().getHomePageOffer(response.trim());
            // Same first-page and append rules as the store branch, applied to the offer list and
            // its adapter.
            if (offerlists == null) {
                if (offerData.getOffers() != null) {

                    if (offerData.getOffers().size() > 0) {
                        offerlists = offerData.getOffers();
                        offercount.setText(offerlists.size() + " Offer(s) Selected");
                        offerAdapter = new HomeOfferListRecyclerAdapter(this, headerView, loadingView, offerlists);
                        recyclerView.setAdapter(offerAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        setOfferBlank();
                    }
                } else {
                    setOfferBlank();
                }
            } else {
                if (offerData.getOffers() != null) {
                    offerlists.addAll(offerData.getOffers());
                    offercount.setText(offerlists.size() + " Offer(s) Selected");
                    offerAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Runs after the header loop in onComplete(String), so its " ..." replaces the " in ..."
     * category names set just before.
     */
    void setStoreBlank() {
        nooffer.setText("Sorry. No stores available for this category. Please select another category.");
        nooffer.setVisibility(View.VISIBLE);
        multicategory.setText(" ...");
        offercount.setText("0 Store Selected");
    }

    void setOfferBlank() {
        nooffer.setText("Sorry. No offer available for this category. Please select another category.");
        nooffer.setVisibility(View.VISIBLE);
        multicategory.setText(" ...");
        offercount.setText("0 Offer Selected");
    }

    /**
     * Only the categresponse id is handled. Every category whose slug is among the saved
     * comma-separated "cat" values starts as selected; "food,travel" marks exactly those two. The
     * drawer list is bound before the first filtered page is requested.
     */
    @Override
    public void onComplete(String response, int requestId) {
        if (categresponse == requestId) {
            CategAll allCateg = ModelManagerNew.getInstance().getAllCateg(response.trim());
            categList = allCateg.SiteCats;
            String catList = sharedData.getString("cat");
            int cntr = 0;
            for (SiteCats cats : categList) {
                if (Arrays.asList(catList.split(",")).contains(cats.catSlug)) {
                    cats.isSelected = true;
                    categList.set(cntr, cats);
                }
                cntr++;
            }
            homeCategoryfilterAdapter = new HomeCategoryfilterAdapter(this, categList);
            rightpanel.setAdapter(homeCategoryfilterAdapter);
            callFilterApi();
        }
    }

    /**
     * Also hides the paging footer, so a failed load-more does not leave the spinner showing.
     */
    @Override
    public void onError(Exception e) {
        pd.dismiss();
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestId) {
        pd.dismiss();
        new CommonMethod(this).showNetworkError();
    }

    /**
     * The value is a list index in decimal text; it toggles that category and redraws the drawer.
     * The change only affects the results once Done runs filterCateg.
     */
    @Override
    public void onRecieve(String value) {
        if (value != null && value != "") {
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
