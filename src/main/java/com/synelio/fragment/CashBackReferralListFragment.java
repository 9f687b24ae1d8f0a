/*
 * Shows the user's referral and bonus cashback totals above a list of their referral network.
 * onCreateView inflates the list and a separate header view and keeps the header's widgets in
 * fields. It then sends a GET built from the stored customer id. onRecieve fills each header
 * section or swaps it for its error text, then sets an adapter that gets the header and the
 * network list. The context saved in onAttach is used for inflation and stored data; when it
 * implements the scroll callbacks, it also receives the list's scroll events and sets its starting
 * position.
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

import com.synelio.adapter.CashbackReferralListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.cashback.ReferralNetwork;
import com.synelio.models.cashback.ReferralNetworkBonusAmonut;
import com.synelio.models.cashback.ReferralNetworkReferralAmonut;
import com.synelio.screen.BaseFragment;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

public class CashBackReferralListFragment extends BaseFragment implements IFReceiver {
    /**
     * Bundle key read in onCreateView; when present, the list scrolls to that position once it has
     * been laid out.
     */
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    ObservableRecyclerView recyclerView;

    public CashBackReferralListFragment() {
        // Required empty public constructor
    }

    LinearLayout llProgress;
    /**
     * Set in onAttach, which runs before onCreateView, so inflation and callApi get a non-null
     * context; onRecieve only touches views when it is non-null.
     */
    Context baseActivity;
    /**
     * Not added to this fragment's layout here; it is passed to the adapter built in onRecieve, so
     * it is bound to data only after a parsed response.
     */
    View headerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_cashback_list_fragment, container, false);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setHasFixedSize(false);


        // With a null root the inflater ignores the layout_ attributes on the header's root
        // element.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_cashback_referal_header, null);
        i_txt_refdate = (TextView) headerView.findViewById(R.id.txt_refdate);
        i_txt_refwithdrown = (TextView) headerView.findViewById(R.id.txt_refwithdrown);
        i_txt_refrequested = (TextView) headerView.findViewById(R.id.txt_refrequested);
        i_txt_refpayble = (TextView) headerView.findViewById(R.id.txt_refpayble);
        i_data = (LinearLayout) headerView.findViewById(R.id.data);
        i_txt_bondate = (TextView) headerView.findViewById(R.id.txt_bondate);
        i_txt_bonwithdrown = (TextView) headerView.findViewById(R.id.txt_bonwithdrown);
        i_txt_bonrequested = (TextView) headerView.findViewById(R.id.txt_bonrequested);
        i_txt_bonrefpayble = (TextView) headerView.findViewById(R.id.txt_bonrefpayble);
        i_data_bonas = (LinearLayout) headerView.findViewById(R.id.data_bonas);
        errormsgCashback = (TextView) headerView.findViewById(R.id.errormsg_cashback);
        errormsgBonus = (TextView) headerView.findViewById(R.id.errormsg_bonus);
        i_heading_network = (LinearLayout) headerView.findViewById(R.id.heading_network);
        missingTxt = (TextView) headerView.findViewById(R.id.missing_txt);

        // llProgress must be assigned before callApi, which makes it visible. It starts hidden and
        // stays up until a response or an error arrives.
        llProgress = (LinearLayout)view.findViewById(R.id.ll_progress);
        llProgress.setVisibility(View.GONE);
        callApi();



        // Scroll wiring happens only when the host implements the callbacks; otherwise the list
        // scrolls on its own.
        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // Deferred to global layout because the list has no laid-out children in
                // onCreateView to scroll against.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // Assumes the context implementing the callbacks is an Activity whose layout contains
            // a view with id root.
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


    /**
     * Reads the customer id stored under "id" and sends a GET to the referral-list URL; the
     * manager gets this fragment as receiver, so the answer comes back through onRecieve or
     * onError.
     */
    public void callApi(){
        llProgress.setVisibility(View.VISIBLE);
        SharedData getSharedData = new SharedData(baseActivity);
        String customerId = getSharedData.getString("id");
        String referalNetworkUrl =  Constant.instance().getReferallist(customerId);
        APIManagerNew.newInstance(this).requestGet(referalNetworkUrl);
    }
    /**
     * Header widgets bound in onCreateView: the ref fields hold referral totals, the bon fields
     * hold bonus totals, and each LinearLayout is the block hidden when its section reports an
     * error.
     */
    public TextView i_txt_refdate;
    public TextView i_txt_refwithdrown;
    public TextView i_txt_refrequested;
    public TextView i_txt_refpayble;
    public LinearLayout i_data;
    public TextView i_txt_bondate;
    public TextView i_txt_bonwithdrown;
    public TextView i_txt_bonrequested;
    public TextView i_txt_bonrefpayble;
    public LinearLayout i_data_bonas;
    public LinearLayout i_heading_network;

    public TextView errormsgCashback;
    public TextView missingTxt;
    public TextView errormsgBonus;

    @Override
    public void onRecieve(String response) {
        if(baseActivity!=null) {
            llProgress.setVisibility(View.GONE);
            // The response is trimmed before parsing; a null result leaves only the progress
            // hidden and no adapter set.
            ReferralNetwork rNetwork = ModelManagerNew.getInstance().getRNetwork(response.trim());

            if (rNetwork != null) {

                ReferralNetworkReferralAmonut refeNetworkRefeAmt = rNetwork.getReferralAmonut();
                ReferralNetworkBonusAmonut refeNetworkBonusAmt = rNetwork.getBonusAmonut();

                // An empty error string marks a valid section. For example, error "" shows the
                // four totals, while error " No data " hides the data block and shows "No data".
                if (refeNetworkRefeAmt.getError().equalsIgnoreCase("")) {

                    i_txt_refdate.setText(refeNetworkRefeAmt.getTotalTillDate());
                    i_txt_refwithdrown.setText(refeNetworkRefeAmt.getTotalWithdrawn());
                    i_txt_refrequested.setText(refeNetworkRefeAmt.getTotalRequested());
                    i_txt_refpayble.setText(refeNetworkRefeAmt.getTotalPayable());
                } else {

                    i_data.setVisibility(View.GONE);
                    errormsgCashback.setText(refeNetworkRefeAmt.getError().trim());
                    errormsgCashback.setVisibility(View.VISIBLE);
                }

                if (refeNetworkBonusAmt.getError().equalsIgnoreCase("")) {
                    i_txt_bondate.setText(refeNetworkBonusAmt.getTotalTillDate());
                    i_txt_bonwithdrown.setText(refeNetworkBonusAmt.getTotalWithdrawn());
                    i_txt_bonrequested.setText(refeNetworkBonusAmt.getTotalRequested());
                    i_txt_bonrefpayble.setText(refeNetworkBonusAmt.getTotalPayable());
                } else {
                    i_data_bonas.setVisibility(View.GONE);
                    errormsgBonus.setText(refeNetworkBonusAmt.getError().trim());
                    errormsgBonus.setVisibility(View.VISIBLE);
                }

                // Inverse test: an empty network error leaves the heading as is; any other text
                // replaces the heading, and unlike the two errors above it is shown untrimmed.
                if (!rNetwork.getReferralNetworkError().equalsIgnoreCase("")) {
                    i_heading_network.setVisibility(View.GONE);
                    missingTxt.setText(rNetwork.getReferralNetworkError());
                    missingTxt.setVisibility(View.VISIBLE);
                }


                // Set last so the header widgets are filled before the adapter gets headerView;
                // the network list is passed even when a network error was shown.
                recyclerView.setAdapter(new CashbackReferralListRecyclerAdapter(baseActivity, headerView, rNetwork.getReferralNetwork()));

            }
        }
    }

    @Override
    public void onRecieve(String response, int callbackId) {

    }

    @Override
    public void onError(String message) {
        llProgress.setVisibility(View.GONE);
        // The same fixed text is shown whatever the message says; after detach there is no
        // context for it.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }
}
