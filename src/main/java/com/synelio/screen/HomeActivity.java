/*
 * Runs the home screen: an auto-rotating banner, a tabbed pager under a collapsible header, a left
 * navigation drawer and a right drawer for filtering by category. The category list comes from a
 * GET request whose reply is parsed in the one-argument onComplete. Saved slugs in "cat" preselect
 * items there, onRecieve toggles them by position, and the done card opens
 * CategoryWiseDataActivity for offers or stores according to the current tab. Scrolling the
 * visible tab page moves and fades the header, banner and tab strip, and the same offset is pushed
 * to the other pages so they stay aligned. The WhatsApp share link is fetched once with request id
 * 1003 and then kept in Constant.shareUrl.
 */
package com.synelio.screen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.adapter.BannerPagerAdapter;
import com.synelio.adapter.HomeCategoryfilterAdapter;
import com.synelio.adapter.HomePagerAdapter;
import com.synelio.adapter.MyAdapter;
import com.synelio.android.R;
import com.synelio.fragment.FlexibleSpaceWithImageBaseFragment;
import com.synelio.library.CirclePageIndicator;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.library.observablescrollview.Scrollable;
import com.synelio.library.tabstrip.SlidingTabLayout;
import com.synelio.models.DailyPopupData.PopupArray;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.categ.CategAll;
import com.synelio.models.categ.SiteCats;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.ICallback;
import com.synelio.services.MatTracking;
import com.synelio.services.ZopimServices;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.JoiningBonusPopUp;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.SharedData;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AsyncTaskCompleteListener, View.OnClickListener, ICallback{

    View overlay2, overlayGradiant;
    ViewPager bannerPager;
    CirclePageIndicator mPageIndicator;
    DrawerLayout Drawer;
    ActionBarDrawerToggle mDrawerToggle;
    Toolbar mToolbarView;
    String getCustomerID;
    EditText rlSearch;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    LinearLayout llLogin,rightpan;
    CardView cardRefer, cardCategory,done;
    FloatingActionButton mChat;
    public String popupDaily;
    TextView rupeeamount,txtTitle,btncateg,txtnext;
    LinearLayout mViewrupee;
    ImageView login;
    /**
     * chageBanner is the next banner page index that rotateBanner shows and runs 0, 1, 2 before
     * wrapping. GapBitweenHeaderAndTab is the lowest translation of the tab strip, set in initView
     * and then overwritten by manageStatusMargin.
     */
    int GapBitweenHeaderAndTab = 0,chageBanner=0;
    private int mFlexibleSpaceHeight;
    private int mTabHeight;
    protected static final float MAX_TEXT_SCALE_DELTA = 0.3f;
    Handler customHandler;
    ArrayList<SiteCats> categList;
    PopupArray popupArray = new PopupArray();
    HomeCategoryfilterAdapter homeCategoryfilterAdapter;
    boolean rightdrawer=true;
    ListView rightpanel;
    public static boolean rateAppFlag = false;

    public static final int offerRequestId = 1001;
    public static final int storeRequestId = 1002;
    public static final int dailyPopupId = 1004;

    private HomePagerAdapter mPagerAdapter;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mPager;

    SharedData sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Layout must be set and initView must run before loadHomePageData and the lookups below,
        // since those use mPager, bannerPager and the other views it binds.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_home_screen);

        initView();

        BannerPagerAdapter bpa = new BannerPagerAdapter(getSupportFragmentManager());

        bannerPager.setAdapter(bpa);
        bannerPager.setClipToPadding(false);
        bannerPager.setPageMargin(5);

        mPageIndicator.setViewPager(bannerPager);

        sharedData=new SharedData(this);
        getCustomerID=sharedData.getString("id");

        // This runs before sharedData is read anywhere else in onCreate, and it only wires pagers
        // and tabs.
        loadHomePageData();

       mViewrupee = (LinearLayout) findViewById(R.id.viewrupee);
        cardRefer = (CardView) findViewById(R.id.refer);
        cardCategory = (CardView) findViewById(R.id.category);
        btncateg = (TextView) findViewById(R.id.btncateg);
        rightpan= (LinearLayout)findViewById(R.id.rightpan);
        txtTitle=(TextView)findViewById(R.id.txt_title);
        txtnext=(TextView)findViewById(R.id.txt_next);
        done=(CardView)findViewById(R.id.done);
        rightpanel = (ListView)findViewById(R.id.rightpanel);

        done.setOnClickListener(this);

        initDrawerLeftPanel();

        manageStatusMargin();

        overlay2 = findViewById(R.id.overlay2);
        mChat = (FloatingActionButton) findViewById(R.id.chat);

        // The chat button is shown only when the saved "chat" flag is true.
        Boolean needChat=sharedData.getBolean("chat");

        if(needChat)
            mChat.setVisibility(View.VISIBLE);
        else
            mChat.setVisibility(View.GONE);

        ((FrameLayout.LayoutParams) overlay2.getLayoutParams()).topMargin = getStatusBarHeight();

        customHandler = new Handler();
        // The first rotation runs immediately, and each run posts the next one itself.
        customHandler.postDelayed(rotateBanner, 0);

        rlSearch.setOnClickListener(this);
        mViewrupee.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        mChat.setOnClickListener(this);
        cardCategory.setOnClickListener(this);
        cardRefer.setOnClickListener(this);
        btncateg.setText("Categories");
        // The category list for the right drawer starts loading here. Until it arrives, categList
        // is null, and the done card only closes the drawer with a prompt.
        callAPI();

    }

    /**
     * No request id is passed, so the category reply arrives through the one-argument onComplete
     * and not through the id-based switch.
     */
    void callAPI()
    {
        String categUrl= Constant.instance().getCategAll();
        APIManagerNew.getInstance().requestGet(this,categUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The home screen finishes when the login row is tapped, and RegistrationActivity gets
            // "home" as fromid.
            case R.id.ll_login:
                Intent i = new Intent(HomeActivity.this, RegistrationActivity.class);
                i.putExtra("fromid", "home");
                startActivity(i);
                finish();
                break;

            case R.id.chat:
                chat();
                break;

            case R.id.refer:
              Intent refer = new Intent(this,InviteActivity.class);
                startActivity(refer);
                break;

            case R.id.category:
                showCategoryList();
                break;

            case R.id.done:
                getCategandSearch();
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
     * Joins the selected slugs with commas and drops the trailing comma; "a,b," becomes "a,b". The
     * result is saved under "cat" so the next category load preselects the same items. Tab index 0
     * searches offers, and any higher index searches stores. The drawer closes whether or not
     * anything was selected; before the category list has loaded, nothing is.
     */
    void getCategandSearch()
    {
        String slugCateg = "";

        for (int i = 0; categList != null && i < categList.size() ; i++) {

            SiteCats val =  categList.get(i);
            if(val.isSelected){
                slugCateg += val.catSlug + ",";
            }
        }


        if(!slugCateg.equalsIgnoreCase("")) {
            slugCateg = slugCateg.substring(0, (slugCateg.length()-1));

            Intent categWiseDataIntent = new Intent(this, CategoryWiseDataActivity.class);
            sharedData.SaveString("cat", slugCateg);
            if (mPager.getCurrentItem() > 0) {
                categWiseDataIntent.putExtra("type", "store");
            } else {
                categWiseDataIntent.putExtra("type", "offer");
            }
            startActivity(categWiseDataIntent);
        }
        else
        {
            Toast.makeText(this,"Please Select at-least one Category",Toast.LENGTH_LONG).show();
        }
        Drawer.closeDrawer(Gravity.RIGHT);

    }

    void showCategoryList()
    {
        // The title follows the same tab rule as getCategandSearch: index 0 means offers and any
        // higher index means stores.
        Drawer.openDrawer(Gravity.RIGHT);

        if(mPager.getCurrentItem() > 0) {

                txtTitle.setText("Select Category For Your Stores");
        }
        else {
            txtTitle.setText("Select Category For Your Offers");
        }

    }

    void cashback()
    {
        // The id is read again on each tap because login may have happened since onCreate. An
        // empty id sends the user to registration.
        getCustomerID=sharedData.getString("id");

            if(!getCustomerID.equalsIgnoreCase(""))
            {
                Intent intent = new Intent(HomeActivity.this, CashBackActivity.class);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(HomeActivity.this, RegistrationActivity.class);
                startActivity(intent);
            }

    }

    void chat()
    {
        getCustomerID=sharedData.getString("id");

        String deviceId = sharedData.getString("getDeviceId");
        String name = sharedData.getString("name");
        // A missing name falls back to the saved device id, so the chat session always gets a
        // non-empty label if a device id is saved.
        if("".equals(name))
        {
            name=deviceId;
        }
        String email = sharedData.getString("email");

        ZopimServices.getInstance().setUserInfo(name, email);
        ZopimServices.getInstance().startChat(this);

        GaTracking.getInstance().ga_screenView(this,"Chat screen");

        MatTracking.getInstance().TrackMat(this);
    }

    /**
     * Shows the joining-bonus popup with the texts DummyActivity saved from the contest block of
     * the verification reply, plus the saved name.
     */
    public void showImage(){
        String joiningBonusmessage=sharedData.getString("joiningBonusmessage");
        String name=sharedData.getString("name");
        String redeemTitle=sharedData.getString("redeemTitle");
        String redeemMesg=sharedData.getString("redeemMesg");
        String contestTitle=sharedData.getString("contestTitle");
        String contestMesg=sharedData.getString("contestMesg");
        String contestStoreId=sharedData.getString("contestStoreId");
        JoiningBonusPopUp.getInstance().showJoiningBonushPopUp(this,name,joiningBonusmessage,redeemTitle,redeemMesg
                ,contestTitle,contestMesg,contestStoreId);

        GaTracking.getInstance().ga_screenView(this,"Home Screen");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Visibility is chosen again on every resume: no saved id shows the login row, and a saved
        // id shows the amount view filled from the two Constant totals.
        if (sharedData.getString("id").equalsIgnoreCase("")) {

            llLogin.setVisibility(View.VISIBLE);

            mViewrupee.setVisibility(View.GONE);
        } else {
            llLogin.setVisibility(View.GONE);
            mViewrupee.setVisibility(View.VISIBLE);

            CommonMethod.getInstance().getAmount(this,Constant.TotalCashbackAmount, Constant.TotalRewardsAmount,rupeeamount);
        }

        // The bonus marker is cleared right after the popup so it shows once per value
        // DummyActivity sets, not on every resume.
        if(!Constant.getReceiBonus.equalsIgnoreCase(""))
        {
            showImage();
            Constant.getReceiBonus="";

        }


        // The left drawer adapter is rebuilt on each resume and gets the DrawerLayout.
        MyAdapter mAdapter = new MyAdapter(this, Drawer);
        mRecyclerView.setAdapter(mAdapter);
    }

    void whatsAppShare()
    {
        // Only a logged-in user can share; otherwise registration opens. The connectivity check
        // comes before the cache check, so even a cached link is not shared while offline.
        getCustomerID=sharedData.getString("id");

            if(!getCustomerID.equalsIgnoreCase(""))
            {
                if (NetworkStatus.getInstance().isConnected(this)) {
                    // An empty Constant.shareUrl means the link was not fetched yet. Request 1003
                    // is posted with the customer id, and whatsAppResponce fills the cache and
                    // opens the chooser.
                    if(Constant.shareUrl.equalsIgnoreCase("")) {

                        String shareUrl = Constant.instance().getSharUrl();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("customerId", getCustomerID);

                        APIManagerNew.getInstance().requestPost(this, shareUrl, params,1003);

                    }
                    else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(shareIntent, "SyneLio"));
                    }
                } else {

                        new CommonMethod(this).showNetworkError();

                }
            }
            else
            {
                Intent i = new Intent(HomeActivity.this, RegistrationActivity.class);
                startActivity(i);
            }

    }

    public void loadHomePageData() {
        mPagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // The tab strip is bound to mPager after the adapter is set, so it can build one tab per
        // page.
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.my_primary_light));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mPager);

        // translateTab needs measured view heights, so the first placement at scroll 0 waits for a
        // global layout pass.
        ScrollUtils.addOnGlobalLayoutListener(mSlidingTabLayout, new Runnable() {
            @Override
            public void run() {
                translateTab(0, false);
            }
        });
    }

    public void initDrawerLeftPanel() {

        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, mToolbarView, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        Drawer.setDrawerListener(mDrawerToggle);
        // syncState matches the toolbar toggle icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public void initView() {
        mToolbarView = (Toolbar) findViewById(R.id.tool_bar);
        mPager = (ViewPager) findViewById(R.id.pager);
        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        mTabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);

        // This value is provisional because manageStatusMargin replaces it during onCreate.
        GapBitweenHeaderAndTab = getActionBarSize();
        bannerPager =(ViewPager)findViewById(R.id.banner_pager);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        mPageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        rupeeamount = (TextView) findViewById(R.id.rupee_price);
        rlSearch = (EditText) findViewById(R.id.search);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);

        ((FrameLayout.LayoutParams) mPageIndicator.getLayoutParams()).topMargin = (mFlexibleSpaceHeight - (getStatusBarHeight() + mTabHeight)) + 30;

        // The login row starts hidden, and onResume decides whether it shows.
        llLogin.setVisibility(View.GONE);

    }

    private void manageStatusMargin() {

        View layout = findViewById(R.id.headerstatusbar);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layout.getLayoutParams());

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(mToolbarView.getLayoutParams());

        // From Lollipop on, the header and toolbar are pushed down by the status bar height and
        // the tab strip's lowest position is the action bar size plus 10. Older versions use no
        // margin and the action bar size minus 25.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            layout.setLayoutParams(lp);

            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarView.setLayoutParams(lp2);

            GapBitweenHeaderAndTab=getActionBarSize()+10;
        }
        else {
            lp.setMargins(0,0, 0, 0);
            layout.setLayoutParams(lp);

            lp2.setMargins(0, 00, 0, 0);
            mToolbarView.setLayoutParams(lp2);

            GapBitweenHeaderAndTab=getActionBarSize()-25;
        }
    }

    public void onScrollChanged(int scrollY, Scrollable source) {

        // Only the current page's own scroll view drives the header. Events from other pages, or
        // from pages with no fragment or view yet, are ignored by the identity check against
        // source.
        FlexibleSpaceWithImageBaseFragment fragment =  (FlexibleSpaceWithImageBaseFragment) mPagerAdapter.getItemAt(mPager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }

        Scrollable scrollable = (Scrollable) view.findViewById(R.id.scroll);
        if (scrollable ==null || scrollable!= source) {
            return;
        }

        // The offset is capped at the header's collapsible height. With a flexible space of 300
        // and a tab height of 48, a scroll of 400 is treated as 252.
        int adjustedScrollY = Math.min(scrollY, mFlexibleSpaceHeight - mTabHeight);
        translateTab(adjustedScrollY, false);
        propagateScroll(adjustedScrollY);
    }


    /**
     * Places the header parts for a scroll offset. The overlay and banner move up by scrollY,
     * overlay2 moves at half that rate, and each is bounded between minOverlayTransitionY and 0.
     */
    private void translateTab(int scrollY, boolean animated) {

        int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        View imageView = findViewById(R.id.banner_pager);

        View overlayView = findViewById(R.id.overlay);
        // flexibleRange is the scroll distance used to scale the overlay fade. Alpha is scrollY
        // divided by it and passed to getFloat with bounds 0 and 2.
        float flexibleRange = flexibleSpaceImageHeight - getActionBarSize() - (GapBitweenHeaderAndTab);

        int minOverlayTransitionY = (tabHeight - overlayView.getHeight()) + GapBitweenHeaderAndTab;
        ViewHelper.setTranslationY(overlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(imageView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(overlay2, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));

        ViewHelper.setAlpha(overlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 2));
        ViewHelper.setAlpha(overlay2, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 2));

        // The page indicator hides once the header has moved more than 30 pixels.
        if(scrollY > 30) {
            mPageIndicator.setVisibility(View.GONE);
        }
        else {
            mPageIndicator.setVisibility(View.VISIBLE);
        }
        // Any tab-strip animation still running is cancelled first so it cannot later overwrite
        // the position set here.
        ViewPropertyAnimator.animate(mSlidingTabLayout).cancel();

        // The tab strip sits at flexible minus tab height at scroll 0 and moves up with scroll,
        // bounded below by GapBitweenHeaderAndTab. With a flexible space of 300, a tab height of
        // 48 and a scroll of 100, the value is 152 within bounds gap to 252.
        float translationY = ScrollUtils.getFloat(-scrollY + mFlexibleSpaceHeight - mTabHeight, GapBitweenHeaderAndTab, mFlexibleSpaceHeight - mTabHeight);

        if (animated) {
            ViewPropertyAnimator.animate(mSlidingTabLayout).translationY(translationY).setDuration(200).start();
        } else {
            ViewHelper.setTranslationY(mSlidingTabLayout, translationY);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setPivotXToTitle(View view) {
        TextView mTitleView = (TextView) view.findViewById(R.id.title);

        Configuration config = getResources().getConfiguration();
        // In a right-to-left layout, from API 17 on, the title pivots from the content width;
        // otherwise it pivots from its left edge at 0.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            ViewHelper.setPivotX(mTitleView, view.findViewById(android.R.id.content).getWidth());
        } else {
            ViewHelper.setPivotX(mTitleView, 0);
        }
    }

    private void propagateScroll(int scrollY) {
        // The offset is given to the adapter as well as to each live page other than the current
        // one, which is the source. Pages with no fragment or view yet are skipped.
        mPagerAdapter.setScrollY(scrollY);

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (i == mPager.getCurrentItem()) {
                continue;
            }
            FlexibleSpaceWithImageBaseFragment f = (FlexibleSpaceWithImageBaseFragment) mPagerAdapter.getItemAt(i);
            if (f == null) {
                continue;
            }
            View view = f.getView();
            if (view == null) {
                continue;
            }
            f.setScrollY(scrollY, mFlexibleSpaceHeight);
            f.updateFlexibleSpace(scrollY);
        }
    }

    @Override
    public void onComplete(String response, int requestId) {
        // Only the share-link reply, id 1003, is handled; replies under other ids are dropped.
        switch (requestId)
        {

            case 1003:
                whatsAppResponce(response);
                break;


        }
    }

    @Override
    public void onComplete(String response) {
        Log.e("Home",response);
        // Parses the category reply into categList, which getCategandSearch and onRecieve then
        // read and change.
        CategAll allCateg = ModelManagerNew.getInstance().getAllCateg(response.trim());
        categList = allCateg.SiteCats;
        String catList=sharedData.getString("cat");
        int cntr = 0;
        // A category is preselected when its slug is one of the comma-separated slugs saved in "cat".
        for(SiteCats cats :categList)
        {
            if(Arrays.asList(catList.split(",")).contains(cats.catSlug) ){
                cats.isSelected = true;
                categList.set(cntr, cats);
            }
            cntr++;
        }

        // A new adapter is built for each reply, so the right panel shows the latest list with
        // preselection applied.
        homeCategoryfilterAdapter = new HomeCategoryfilterAdapter(this, categList);
        rightpanel.setAdapter(homeCategoryfilterAdapter);
    }

    @Override
    public void onRecieve(String value) {

        // The value is a position in categList as text. A non-empty value flips that entry's
        // selection, and the panel is redrawn so its checked state matches.
        if (value != null && !"".equals(value)) {
                int position = Integer.parseInt(value);

                SiteCats siteCats = categList.get(Integer.parseInt(value));
                if(siteCats.isSelected)
                    siteCats.isSelected = false;
                else
                    siteCats.isSelected = true;

                categList.set(position,siteCats);
                homeCategoryfilterAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onError(String msg, int requestId) {
        // The same short toast is shown for every failed request id, including the category load
        // and the share-link request.
        Toast.makeText(this,"error", Toast.LENGTH_SHORT).show();
    }

    void whatsAppResponce(String response)
    {
        try
        {

            JSONObject reader = new JSONObject(response);
            try {

                // A non-success message is ignored, so neither the cache nor the chooser is
                // touched. On success, the share message and URL are joined with a space, "Join"
                // and "u" becoming "Join u", and cached for later taps.
                if (reader.getString("message").equalsIgnoreCase("success")) {

                    String shareUrl = reader.getString("url");
                    String shareMesg = reader.getString("shareMesg");
                    Constant.shareUrl=shareMesg+" "+shareUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, Constant.shareUrl);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "SyneLio"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops the self-reposting banner loop, which would
        // otherwise keep posting after the screen is gone.
        customHandler.removeCallbacks(rotateBanner);
    }

    // Rotates the banner pager through its first three pages every five seconds until the screen is destroyed
    private Runnable rotateBanner = new Runnable() {

        public void run()
        {
            // The next run is posted before this run's work, so the five-second cycle keeps going.
            customHandler.postDelayed(this, 5000);

            // The index is used and then incremented, and it wraps to 0 once it passes 2. Starting
            // at 0, the pages shown are 0, 1, 2, 0 and so on.
            bannerPager.setCurrentItem(chageBanner++);

            if(chageBanner>2 )
            {
                chageBanner=0;
            }

        }
    };

}
