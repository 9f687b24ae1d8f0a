/*
 * Shows a paged product list in a recycler view that sits under a collapsing header image,
 * fetching pages from a remote product list URL as the user scrolls. onCreateView builds the
 * views, restores any passed scroll position and requests page 1, and an end-of-list scroll
 * listener requests each later page. Responses come back through the IFReceiver callbacks, which
 * hide the loaders and pass non-empty pages to loadMoredata. There the first page creates the
 * adapter and later pages are appended to the same list. Scroll positions feed
 * updateFlexibleSpace, which moves the background and reports the offset to the hosting
 * HomeActivity.
 */
package com.synelio.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synelio.adapter.HomeProductListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.Product.ProductList;
import com.synelio.models.Product.productListCall;
import com.synelio.screen.HomeActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.EndlessRecyclerOnScrollListener;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 * Views and list state are kept in fields because the scroll listener, the network callbacks and
 * loadMoredata all run after onCreateView returns and must reach the same recycler, loaders and
 * list.
 */
public class ProductListFragment extends FlexibleSpaceWithImageBaseFragment<ObservableRecyclerView> implements IFReceiver {
        int i = 0, j = 0;
        /**
         * Header row, sized to the flexible image height in onCreateView and handed to the adapter
         * so the list starts below the image area.
         */
        View headerView;
        ObservableRecyclerView recyclerView;
        SharedData sharedData;
        String siteCategory;
        /**
         * Null until the first non-empty page arrives; onRecieve uses null to tell that no
         * products have been shown yet.
         */
        HomeProductListRecyclerAdapter HomeProductListAdt;
        ProgressBar progressBar, loadingProgress;
        /**
         * Footer row with an indeterminate progress bar and label; it is shown while a further
         * page loads and hidden again by either callback.
         */
        View loadingView;
        private int page = 1;
        /**
         * Backing list of the adapter: the first page's list is adopted as it is, and later pages
         * are added into it.
         */
        ArrayList <productListCall> productListData;
        TextView nooffer,loadingV;
        /**
         * Country code read from SharedData and passed into every product list URL.
         */
        String getCountryCode;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

                View view = inflater.inflate(R.layout.fragment_homestorelist, container, false);
                recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
                progressBar = (ProgressBar) view.findViewById(R.id.splashProgress);
                // The list stays hidden behind the splash progress until a non-empty page is
                // received.
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setHasFixedSize(false);
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_header, null);
                final int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);

                // The header height equals the flexible image height, so the first real row sits
                // exactly under the image.
                headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, flexibleSpaceImageHeight));
                recyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));

                loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_progress, null);
                loadingProgress = (ProgressBar)loadingView.findViewById(R.id.progressBar1);
                loadingV = (TextView) loadingView.findViewById(R.id.textView1);
                loadingProgress.setIndeterminate(true);

                sharedData = new SharedData(getActivity());
                nooffer = (TextView) view.findViewById(R.id.nooffer);
                nooffer.setVisibility(View.GONE);
                Bundle args = getArguments();

                // A passed scroll offset is reapplied from a global layout listener, so the scroll
                // runs only once the list has been laid out.
                if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                        final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                        ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                                @Override
                                public void run() {
                                        // Only row 0 is targeted here, so the offset is folded
                                        // into one image height: with scrollY 500 and a 240 px
                                        // image, the list shows row 0 at offset -20.
                                        int offset = scrollY % flexibleSpaceImageHeight;
                                        android.support.v7.widget.RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                                        if (lm != null && lm instanceof LinearLayoutManager) {
                                                ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                                        }
                                }
                        });
                        // The background and the activity are updated at once with the full
                        // scrollY, without waiting for layout.
                        updateFlexibleSpace(scrollY,view);
                } else {
                        updateFlexibleSpace(0,view);
                }

                siteCategory = sharedData.getString("cat");
                getCountryCode = sharedData.getString("getCountryCode");
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads further pages when the user nears the end of the list; the footer loader
                // is shown first and hidden again by onRecieve or onError.
                recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                        @Override
                        public void onLoadMore(int current_page) {

                                // show the footer loader while the next page is fetched
                                loadingProgress.setVisibility(View.VISIBLE);
                                loadingV.setVisibility(View.VISIBLE);

                                // The page sent is one more than current_page, so a callback with
                                // 1 requests page 2.
                                callAPI(current_page + 1);
                        }
                });
                recyclerView.setScrollViewCallbacks(this);
                // The first page is requested as soon as the views exist; its response hides the
                // splash progress.
                callAPI(1);
                return view;
        }

        /**
         * currentPage is the page number sent to the product list URL.
         */
        void callAPI(int currentPage) {
                String productUrl = Constant.instance().getProductList(getCountryCode, currentPage);

                // Each call creates a new APIManagerNew with this fragment as its receiver, so the
                // result is delivered to this instance's callbacks.
                APIManagerNew.newInstance(this).requestGet(productUrl);
        }


        @Override
        public void setScrollY(int scrollY, int threshold) {
                // Returns quietly when the view or the list does not exist yet.
                View view = getView();
                if (view == null) {
                        return;
                }
                final ObservableRecyclerView recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
                if (recyclerView == null) {
                        return;
                }
                final View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null) {
                        int offset = scrollY;
                        int position = 0;
                        // Above the threshold, scrollY is split into whole rows of the first
                        // visible child's height plus a remainder: 450 with 200 px rows gives row
                        // 2 at offset -50. At or below it, the list stays at row 0 and the full
                        // scrollY is used as the offset.
                        if (threshold < scrollY) {
                                int baseHeight = firstVisibleChild.getHeight();
                                position = scrollY / baseHeight;
                                offset = scrollY % baseHeight;
                        }
                        android.support.v7.widget.RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        if (lm != null && lm instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, -offset);
                        }
                }
        }

        @Override
        protected void updateFlexibleSpace(int scrollY, View view) {
                int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
                View recyclerViewBackground = view.findViewById(R.id.list_background);
                // The background starts below the image and rises with scrolling until it is
                // clamped at the top: with a 240 px image, scrollY 100 places it at 140 and
                // scrollY 300 places it at 0.
                ViewHelper.setTranslationY(recyclerViewBackground, Math.max(0, -scrollY + flexibleSpaceImageHeight));

                // The host is cast to HomeActivity; once detached, getActivity is null and the
                // scroll notice is skipped.
                HomeActivity parentActivity = (HomeActivity) getActivity();
                if (parentActivity != null) {

                        parentActivity.onScrollChanged(scrollY, (ObservableRecyclerView) view.findViewById(R.id.scroll));
                }
        }

        /**
         * Responses delivered with a request id are ignored.
         */
        @Override
        public void onRecieve(String response, int requestId) {
        }

        @Override
        public void onRecieve(String response) {

                // A null productData goes to the else branch below, which shows the generic notice
                // only when nothing has been listed yet.
                ProductList productData = ModelManagerNew.getInstance().productListCall(response);
                loadingProgress.setVisibility(View.GONE);
                loadingV.setVisibility(View.GONE);
                if (productData != null) {

                        // Empty pages are never handed to loadMoredata, so the adapter is only
                        // created with at least one product; the activity check keeps a late
                        // response from touching a detached fragment.
                        if (productData.getProductList().size() > 0 && getActivity() != null) {
                                recyclerView.setVisibility(View.VISIBLE);
                                loadMoredata(productData.getProductList());
                        }

                        nooffer.setVisibility(View.GONE);
                        // An empty page marked "fail" shows the server's error text only before
                        // any products were shown; once the adapter exists, the shown list is left
                        // as it is and the notice stays hidden.
                        if (productData.getProductList().size() == 0 && productData.getMessage().equalsIgnoreCase("fail")) {

                                if(HomeProductListAdt==null){
                                        nooffer.setText(productData.getError());
                                        nooffer.setVisibility(View.VISIBLE);
                                }else{
                                        nooffer.setVisibility(View.GONE);
                                }

                        }

                } else {
                        if(productListData != null && productListData.size()>0)
                        {
                                nooffer.setVisibility(View.GONE);
                        }
                        else
                        {
                                nooffer.setText("Sorry. No products available for this category. Please select another category.");
                                nooffer.setVisibility(View.VISIBLE);
                        }
                }
                // The splash progress is hidden on every response path, even when the list itself
                // stays hidden.
                progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onError(String message) {
                // On failure all three loaders are hidden, so neither the splash nor the footer
                // keeps spinning.
                loadingProgress.setVisibility(View.GONE);
                loadingV.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // After detach there is no context for the toast.
                if (getContext() != null) {
                        new CommonMethod(getContext()).showNetworkError();
                }
        }

        /**
         * The first call adopts responseData itself as the adapter's list; later calls addAll into
         * that same list and notifyDataSetChanged redraws it. For example, two pages of 10
         * products leave 20 items in productListData.
         */
        void loadMoredata(ArrayList<productListCall> responseData) {
                if (getActivity() != null) {
                        if (HomeProductListAdt == null) {
                                productListData = responseData;
                                HomeProductListAdt = new HomeProductListRecyclerAdapter(getActivity(),headerView,loadingView, productListData);
                                recyclerView.setAdapter(HomeProductListAdt);
                        } else {
                                productListData.addAll(responseData);
                                HomeProductListAdt.notifyDataSetChanged();
                        }

                        // The check runs on the whole accumulated list, so the empty notice
                        // appears only when nothing has been listed at all.
                        if (productListData.size() > 0) {
                                nooffer.setVisibility(View.GONE);
                        } else {
                                nooffer.setText("Sorry. No products available for this category. Please select another category.");
                                nooffer.setVisibility(View.VISIBLE);
                        }
                }
        }
}
