/*
 * Lists a customer's missing-cashback tickets below a header in a scrolling list. onCreateView
 * builds the views and starts a GET for the stored customer id, with this fragment as the
 * receiver. onRecieve hides the progress view, parses the reply and either sets the adapter or
 * shows the server's error text. The list is tied to the host activity's scrolling and touch
 * handling only when that activity implements the scroll callbacks.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.adapter.CashbackMissingListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.cashback.MissingCashbackList;
import com.synelio.screen.BaseFragment;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

public class CashBackMissingListFragment extends BaseFragment implements IFReceiver {
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    View headerView;
    /**
     * Set in onAttach, which runs before onCreateView, so the layout manager and header inflation
     * can use it.
     */
    Context baseActivity;
    ObservableRecyclerView recyclerView;
    TextView missingTxt;
    LinearLayout llProgress;
    public CashBackMissingListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.layout_cashback_list_fragment, container, false);

        // Shown by onRecieve, with the error text, when the reply says "fail".
        missingTxt = (TextView) view.findViewById(R.id.missing_txt);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setHasFixedSize(false);
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.recycler_header, null);

        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        llProgress.setVisibility(View.GONE);

        // Must come after llProgress is found, because callApi makes it visible.
        callApi();

        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified position after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // The position is applied once layout has run, since there are no rows to scroll
                // to before then.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // Uses the activity's root view, where CashBackListFragment uses fragment_root; the
            // cast needs the host to be an Activity.
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) ((Activity) baseActivity).findViewById(R.id.root));

            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) baseActivity);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = context;
    }



    public void callApi(){
        llProgress.setVisibility(View.VISIBLE);
        SharedData getSharedData = new SharedData(baseActivity);
        String customerId = getSharedData.getString("id");
        // The customer id goes into the URL that Constant builds, so the request is a GET with no
        // body.
        String missingCashbackUrl = Constant.instance().getMissinglist(customerId);

        APIManagerNew.newInstance(this).requestGet(missingCashbackUrl);


    }
    @Override
    public void onRecieve(String response) {

        if(baseActivity != null){
            // Progress is hidden before parsing, so it goes away even when the model comes back
            // null.
            llProgress.setVisibility(View.GONE);
            MissingCashbackList mCashbackList = ModelManagerNew.getInstance().getMissingCashback(response.trim());

            if(mCashbackList != null){


                String message = mCashbackList.getMessage();
                // Only "success" sets the adapter and only "fail" shows the error text; any other
                // message, compared without case, leaves the list empty and the text unchanged.
                if(message.equalsIgnoreCase("success")){

                    recyclerView.setAdapter(new CashbackMissingListRecyclerAdapter(baseActivity, headerView, mCashbackList.getTicketData()));

                }
                if(message.equalsIgnoreCase("fail")){

                    missingTxt.setText(mCashbackList.getErrorMsg());
                    missingTxt.setVisibility(View.VISIBLE);

                }

            }


        }
    }

    /**
     * Every failed request hides the progress view, whether or not the fragment is still attached.
     */
    @Override
    public void onError(String errormsg) {
        llProgress.setVisibility(View.GONE);
        // After detach there is no context for the toast.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }

    /**
     * Only the single-argument onRecieve is used here; this variant does nothing.
     */
    @Override
    public void onRecieve(String response, int icallbackId) {

    }
}
