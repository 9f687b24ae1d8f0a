/*
 * Loads a category's store list page by page from a GET URL built from the saved country code,
 * category and page number, and appends each parsed page to a recycler adapter. The first page is
 * requested when the view is created. Later pages are requested by an endless-scroll listener,
 * which also shows a loading row at the list's end. onRecieve parses each reply, hides the
 * spinners, appends the stores or shows a "no stores" message, and onError hides the spinners and
 * reports a network error. The scroll offset also moves a background view under a flexible image
 * header and is forwarded to the host HomeActivity.
 */
package com.synelio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synelio.adapter.HomeStoreListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.home.Store;
import com.synelio.models.home.StoreList;
import com.synelio.screen.HomeActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.EndlessRecyclerOnScrollListener;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class StoreListFragment extends FlexibleSpaceWithImageBaseFragment<ObservableRecyclerView> implements IFReceiver {
    
    View headerView;

    HomeStoreListRecyclerAdapter HomeStoreListAdt;
    ProgressBar progressBar,loadingProgress;
    String siteCategory, getCountryCode;
    ArrayList<StoreList> StoreListData;
    TextView loadingV;
    SharedData sharedData;
    TextView nooffer;
    ObservableRecyclerView recyclerView;
    View loadingView;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homestorelist, container, false);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        progressBar = (ProgressBar) view.findViewById(R.id.splashProgress);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        // The header view is as tall as the flexible image space, so the first list row starts
        // below the image.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_header, null);
        int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, flexibleSpaceImageHeight));
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_progress, null);
        loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
        loadingV = (TextView) loadingView.findViewById(R.id.textView1);
        loadingProgress.setIndeterminate(true);

        sharedData = new SharedData(getActivity());
        nooffer = (TextView) view.findViewById(R.id.nooffer);
        nooffer.setVisibility(View.GONE);
        Bundle args = getArguments();

        if (args != null && args.containsKey(ARG_SCROLL_Y)) {
            final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
            ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                @Override
                public void run() {
                    // Only the part of the offset within one header height is applied to row 0;
                    // with a 300 px header, a scrollY of 450 scrolls row 0 up by 150.
                    int offset = scrollY % flexibleSpaceImageHeight;
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            // The background is placed for the restored offset at once, without waiting for the
            // layout listener.
            updateFlexibleSpace(scrollY, view);
        } else {
            updateFlexibleSpace(0, view);
        }
        siteCategory = sharedData.getString("cat");
        getCountryCode = sharedData.getString("getCountryCode");

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Shows the loading row, which stays visible until onRecieve or onError hides it.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadingProgress.setVisibility(View.VISIBLE);
               loadingV.setVisibility(View.VISIBLE);
                // Requests the page one higher than the number the listener passes in, because
                // page 1 was already requested by onCreateView.
                callAPI(current_page + 1);
            }
        });
        recyclerView.setScrollViewCallbacks(this);
        callAPI(1);

        return view;
    }

    /**
     * currentPage is the page number. Category and country are read once in onCreateView, so later
     * changes apply only to a new view.
     */
    void callAPI(int currentPage) {

        // The URL is built from the category and country read in onCreateView, plus the page
        // number.
        String storeUrl = Constant.instance().getAllStore(getCountryCode, siteCategory, currentPage);
        // Replies come back through onRecieve or onError on this fragment, as the IFReceiver
        // passed to newInstance.
        APIManagerNew.newInstance(this).requestGet(storeUrl);
    }

    @Override
    public void setScrollY(int scrollY, int threshold) {
        View view = getView();
        if (view == null) {
            return;
        }

        final ObservableRecyclerView recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        if (recyclerView == null) {
            return;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            int position = 0;
            int offset = scrollY;
            // Up to the threshold, row 0 is scrolled by the full scrollY; above it, the first
            // visible child's height turns scrollY into a row and an offset, for example height
            // 200 and scrollY 450 give row 2 scrolled up by 50.
            if (threshold < scrollY) {
                int baseHeight = firstVisibleChild.getHeight();
                position = scrollY / baseHeight;
                offset = scrollY % baseHeight;
            }
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm != null && lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, -offset);
            }
        }
    }

    @Override
    protected void updateFlexibleSpace(int scrollY, View view) {
        int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        View recyclerViewBackground = view.findViewById(R.id.list_background);
        // The background moves up with the scroll and stops at 0; with a 300 px header, scrollY
        // 100 gives 200 and scrollY 400 gives 0.
        ViewHelper.setTranslationY(recyclerViewBackground, Math.max(0, -scrollY + flexibleSpaceImageHeight));
        // The host must be a HomeActivity, or this cast throws; a null activity after detach skips
        // the forward.
        HomeActivity parentActivity = (HomeActivity) getActivity();
        if(parentActivity!=null){
            parentActivity.onScrollChanged(scrollY, (ObservableRecyclerView) view.findViewById(R.id.scroll));
        }
    }

    @Override
    public void onRecieve(String data) {
        Store storeData = ModelManagerNew.getInstance().getAllStoreModel(data);
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        // A null parse result shows the empty message only if no stores have been loaded yet.
        if (storeData != null) {
            if (storeData.getStore().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                loadMoredata(storeData.getStore());
            }
            // An empty page marked "fail" shows the empty message only before any adapter exists,
            // so running off the end of a loaded list keeps the rows already shown.
            if (storeData.getStore().size() == 0 && storeData.getMessage().equalsIgnoreCase("fail")) {
                if (HomeStoreListAdt == null) {
                    nooffer.setText("Sorry. No stores available for this category. Please select another category.");
                    nooffer.setVisibility(View.VISIBLE);
                } else {
                    nooffer.setVisibility(View.GONE);
                }

            }
        } else {

            if (StoreListData != null && StoreListData.size() > 0) {
                nooffer.setVisibility(View.GONE);
            } else {
                nooffer.setText("Sorry. No stores available for this category. Please select another category.");
                nooffer.setVisibility(View.VISIBLE);
            }
        }
        // The first-load spinner is hidden for every reply, whatever its content.
        progressBar.setVisibility(View.GONE);

    }

    void loadMoredata(ArrayList<StoreList> responseData) {
        // Replies that arrive after the fragment is detached are dropped.
        if(getActivity()!=null) {
            if (HomeStoreListAdt == null) {
                // The first page's list becomes StoreListData and is handed to the adapter with
                // the header and loading row; later pages are appended to that same list and the
                // adapter is told to redraw.
                StoreListData = responseData;
                HomeStoreListAdt = new HomeStoreListRecyclerAdapter(getActivity(), headerView, loadingView, StoreListData);
                recyclerView.setAdapter(HomeStoreListAdt);
            } else {
                StoreListData.addAll(responseData);
                HomeStoreListAdt.notifyDataSetChanged();
            }

            if (StoreListData.size() > 0) {
                nooffer.setVisibility(View.GONE);

            } else {
                nooffer.setText("Sorry. No stores available for this category. Please select another category.");
                nooffer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRecieve(String str, int icallbackId) {

    }

    @Override
    public void onError(String message) {
        // The first-load spinner and the loading row are hidden as for a reply. After detach there
        // is no context for the toast.
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }

    }
}
