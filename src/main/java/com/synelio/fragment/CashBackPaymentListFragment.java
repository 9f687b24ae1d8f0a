/*
 * Lists a customer's cashback payment history below a header in a scrolling list. onCreateView
 * builds the views and posts the stored customer id and api key, with this fragment as the
 * receiver. onRecieve hides the progress view, parses the reply and either sets the adapter or
 * shows the error text. The list is tied to the host activity's scrolling only when that activity
 * implements the scroll callbacks.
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

import com.synelio.adapter.CashbackPaymentListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.cashback.PaymentHistorys;
import com.synelio.screen.BaseFragment;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

import java.util.HashMap;
import java.util.Map;

public class CashBackPaymentListFragment extends BaseFragment implements IFReceiver {
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    View headerView;
    Context baseActivity;
    ObservableRecyclerView recyclerView;
    /**
     * Uses the missing_txt view from the shared layout, here to hold the payment error text.
     */
    TextView missingTxt;
    LinearLayout llProgress;
    public CashBackPaymentListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.layout_cashback_list_fragment, container, false);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setHasFixedSize(false);
        // Header inflated once and passed to each adapter built in onRecieve.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.recycler_header, null);

        missingTxt = (TextView) view.findViewById(R.id.missing_txt);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        llProgress.setVisibility(View.GONE);

        // Must come after llProgress is found, because callApi makes it visible.
        callApi();

        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified position after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // The position is applied on the next global layout, because the list has no rows
                // to scroll to yet.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // Lets the activity's root view take over touch events; the cast needs the host to be
            // an Activity.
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
        String api_key = getSharedData.getString("api_key");
        String getPaymentHis = Constant.instance().getPaymentlist();

        Map<String, String> params = new HashMap<String, String>();

        // The body keys are "customer" and "key", unlike the "customerId" key that the transaction
        // request sends.
        params.put("customer", customerId);
        params.put("key", api_key);

        APIManagerNew.newInstance(this).requestPost(getPaymentHis, params);

    }
    @Override
    public void onRecieve(String response) {

        if(baseActivity != null){
            // Progress is hidden before parsing, so it goes away even when the model comes back
            // null.
            llProgress.setVisibility(View.GONE);
            PaymentHistorys pHistory = ModelManagerNew.getInstance().getPaymentHistory(response.trim());


            if(pHistory != null){

                // Any message other than "success", compared without case, shows the error text
                // instead of a list.
                if(pHistory.getMessage().equalsIgnoreCase("success")){
                    recyclerView.setAdapter(new CashbackPaymentListRecyclerAdapter(baseActivity, headerView, pHistory.getPaymentHistory()));

                }else{
                    missingTxt.setText(pHistory.getErrorMsg());
                    missingTxt.setVisibility(View.VISIBLE);

                }


            }
        }
    }

    /**
     * Every failed request hides the progress view, whether or not the fragment is still attached.
     */
    @Override
    public void onError(String errorMsg) {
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
