/*
 * Paged offer list under a flexible image header. onCreateView builds the recycler with a header
 * sized to the flexible-space image height and a loading footer, restores any saved scroll, reads
 * category and country code from SharedData and requests page 1. Each reply arrives in onRecieve,
 * is parsed by ModelManagerNew and passed to loadMoredata, which creates the adapter on the first
 * reply and otherwise appends to the same list and notifies. An EndlessRecyclerOnScrollListener
 * asks for later pages. Scroll position is shared with HomeActivity through updateFlexibleSpace
 * and setScrollY.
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

import com.synelio.adapter.HomeOfferListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.home.Offer;
import com.synelio.models.home.OfferList;
import com.synelio.screen.HomeActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.services.ItemClickListener;
import com.synelio.utils.EndlessRecyclerOnScrollListener;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class OfferListFragment extends FlexibleSpaceWithImageBaseFragment<ObservableRecyclerView> implements IFReceiver, ItemClickListener {
    ObservableRecyclerView recyclerView;
    private String offerUrl;
    SharedData sharedData;
    private String selectedCat, getCountryCode;
    View headerView;
    TextView nooffer, loadingV;
    ProgressBar progressBar, loadingProgress;
    Offer offerData;
    /**
     * After the first reply this is the same list the adapter holds, so appending to it and
     * notifying shows the new rows.
     */
    ArrayList<OfferList> offerListData;
    HomeOfferListRecyclerAdapter HOfferListRecyAdt;
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homestorelist, container, false);

        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        progressBar = (ProgressBar) view.findViewById(R.id.splashProgress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_header, null);
        final int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        // The header is as tall as the flexible image space, so the first offer row starts just
        // below the image.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, flexibleSpaceImageHeight));
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_progress, null);
        loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
        loadingV = (TextView) loadingView.findViewById(R.id.textView1);
        loadingProgress.setIndeterminate(true);
        nooffer = (TextView) view.findViewById(R.id.nooffer);
        nooffer.setVisibility(View.GONE);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_SCROLL_Y)) {
            final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
            ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                @Override
                public void run() {
                    // Only position 0 is targeted, so the saved scroll wraps at the header height:
                    // with scrollY 350 and height 300 the offset is 50, and the header ends up
                    // shifted up by 50.
                    int offset = scrollY % flexibleSpaceImageHeight;
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            // Applied right away, without waiting for layout, so the background and the activity's
            // header match the saved scroll from the first frame.
            updateFlexibleSpace(scrollY, view);
        } else {
            updateFlexibleSpace(0, view);
        }

        sharedData = new SharedData(getActivity());
        // Category and country code are read once here, so requests made by this instance do not
        // pick up later changes.
        selectedCat = sharedData.getString("cat");
        getCountryCode = sharedData.getString("getCountryCode");

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                loadingProgress.setVisibility(View.VISIBLE);
                loadingV.setVisibility(View.VISIBLE);
                // Asks for the page after the listener's current_page counter; page 1 is requested
                // directly below and not through the listener.
                callAPI(current_page + 1);
            }
        });

        // Page 1 is the only request made here; every later page comes from the scroll listener.
        callAPI(1);

        recyclerView.setScrollViewCallbacks(this);
        // The list stays hidden until a response parses successfully; the spinner shows until a
        // response or an error arrives.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    void callAPI(int currentPage) {
        // The URL is built from the country code, the category and the page number, so each page
        // is a separate GET.
        String offerUrl = Constant.instance().getHomeUrl(getCountryCode, selectedCat, currentPage);
        // This fragment is passed as the IFReceiver, which is how replies reach onRecieve and
        // onError.
        APIManagerNew.newInstance(this).requestGet(offerUrl);
    }

    @Override
    public void setScrollY(int scrollY, int threshold) {
        View view = getView();
        if (view == null) {
            return;
        }

        // Returns early when the fragment has no view yet or has lost it, since the shared scroll
        // can arrive at any time.
        ObservableRecyclerView recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        if (recyclerView == null) {
            return;
        }

        // Up to the threshold, the whole scroll becomes an offset on position 0. Beyond it, the
        // first visible child's height sets the row: with scrollY 650, height 300 and threshold
        // 200, the list goes to position 2 with offset 50. A zero-height child would throw
        // ArithmeticException.
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            int offset = scrollY;
            int position = 0;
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
        final int flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        View recyclerViewBackground = view.findViewById(R.id.list_background);
        // Translate list background
        ViewHelper.setTranslationY(recyclerViewBackground, Math.max(0, -scrollY + flexibleSpaceImageHeight));
        // The cast requires HomeActivity as the host; any other activity throws
        // ClassCastException, while a detached fragment skips the call.
        HomeActivity parentActivity = (HomeActivity) getActivity();
        if (parentActivity != null) {
            parentActivity.onScrollChanged(scrollY, (ObservableRecyclerView) view.findViewById(R.id.scroll));
        }
    }

    @Override
    public void onRecieve(String response) {
        // The response is trimmed before parsing; a null offerData means it could not be turned
        // into offers.
        offerData = ModelManagerNew.getInstance().getHomePageOffer(response.trim());
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        // A failed parse shows the no-offers text, but rows already loaded stay in the list.
        if (offerData != null) {
            recyclerView.setVisibility(View.VISIBLE);
            loadMoredata(offerData.getOffers());
        } else {
            nooffer.setText("Sorry. No offers available for this category. Please select another category.");
            nooffer.setVisibility(View.VISIBLE);
        }
        // The main spinner is hidden on both success and failure.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRecieve(String response, int icallbackId) {

    }

    @Override
    public void onError(String message) {
        loadingProgress.setVisibility(View.GONE);
        loadingV.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Every error is reported with the same fixed text; after detach there is no context for it.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }

    void loadMoredata(ArrayList<OfferList> responseData) {
        // A reply that arrives after the fragment has detached is dropped.
        if (getActivity() != null) {
            // The first reply's list becomes the adapter's backing list directly, and each later
            // reply is appended to it.
            if (HOfferListRecyAdt == null) {
                offerListData = responseData;
                HOfferListRecyAdt = new HomeOfferListRecyclerAdapter(getContext(), headerView, loadingView, offerListData);
                recyclerView.setAdapter(HOfferListRecyAdt);
            } else {
                offerListData.addAll(responseData);
                HOfferListRecyAdt.notifyDataSetChanged();
            }
            // Checked after merging, so the message appears only when no rows have been collected
            // at all.
            if (offerListData.size() > 0) {
                nooffer.setVisibility(View.GONE);
            } else {
                nooffer.setText("Sorry. No offers available for this category. Please select another category.");
                nooffer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
