/*
 * Shows a customer's cashback transactions in a scrolling list under a header that holds the
 * payable cashback and rewards totals and three buttons. onCreateView builds the views, fills the
 * totals from the static Constant amounts and starts a POST through APIManagerNew with this
 * fragment as the receiver. onRecieve parses the reply, writes the new totals back to Constant,
 * stores their sum and sets the adapter. The two amount fields in Constant are shared with
 * onClick, which uses them to decide whether a payment request may start.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.adapter.CashbackListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.cashback.TransactionDetails;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.RedeemActivity;
import com.synelio.screen.SammaryActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

import java.util.HashMap;
import java.util.Map;

public class CashBackListFragment extends BaseFragment implements View.OnClickListener, IFReceiver {
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    /**
     * Inflated once in onCreateView and handed to the adapter in onRecieve, so the totals and
     * buttons it holds are the same views this fragment keeps updating.
     */
    View headerView;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the layout
     * manager and header inflation below can use it.
     */
    Context baseActivity;
    ObservableRecyclerView recyclerView;
    LinearLayout llProgress;
    public TextView i_rs1,i_rs2,i_no_transaction_id;
    public Button i_cashback_btn,i_flipkart_cashback_btn,i_cashback_btn4;
    SharedData sharedData;
    /**
     * Currency label read from SharedData and put before each total, so a label X and an amount of
     * 250 show as "X 250".
     */
    String getCurrency;
    CustomProgressDialog pDialog;

    public CashBackListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.layout_cashback_list_fragment, container, false);

        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setHasFixedSize(false);
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_cashback_list_header, null);
        i_rs1 = (TextView)headerView.findViewById(R.id.rs1);
        i_rs2 = (TextView)headerView.findViewById(R.id.rs2);
        i_cashback_btn = (Button)headerView.findViewById(R.id.cashback_btn);
        i_flipkart_cashback_btn = (Button)headerView.findViewById(R.id.flipkart_cashback_btn);
        i_cashback_btn4 = (Button)headerView.findViewById(R.id.cashback_btn4);
        i_no_transaction_id = (TextView)headerView.findViewById(R.id.no_transaction_id);

        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        llProgress.setVisibility(View.GONE);

        sharedData= new SharedData(getActivity());
        getCurrency = sharedData.getString("getCurrency");
        // Boolean.valueOf gives true only for "true" in any case, so a missing or other stored
        // value hides the reward layout.
        Boolean rewardSummary  = Boolean.valueOf(sharedData.getString("rewardSummary"));

        if(rewardSummary == false) {
            RelativeLayout flipkart_layout = (RelativeLayout) headerView.findViewById(R.id.flipkart_layout);
            flipkart_layout.setVisibility(View.GONE);
        }

        // Shows the cached totals at once, before the request returns; an empty string means no
        // value yet, so the text stays as the layout sets it.
        if(!Constant.TotalCashbackAmount.equalsIgnoreCase("")) {
            i_rs1.setText(getCurrency + " " + Constant.TotalCashbackAmount);
        }
        if(!Constant.TotalRewardsAmount.equalsIgnoreCase("")) {
            i_rs2.setText(getCurrency + " " + Constant.TotalRewardsAmount);
        }

        // Must come after llProgress is found, because callApi makes it visible.
        callApi(getContext());

        // The list is linked to the host's scrolling only when the host takes the scroll
        // callbacks; otherwise it scrolls on its own.
        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified position after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // The position is applied on the next global layout, because the list has no
                // laid-out rows to scroll to while onCreateView is still running.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // Lets the activity's fragment_root view group take over touch events; the cast needs
            // the host context to be an Activity.
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) ((Activity) baseActivity).findViewById(R.id.fragment_root));

            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) baseActivity);
        }
        // All three header buttons report to onClick on this fragment, which tells them apart by
        // view id.
        i_cashback_btn.setOnClickListener(this);
        i_flipkart_cashback_btn.setOnClickListener(this);
        i_cashback_btn4.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cashback_btn: {
                Intent iC = new Intent(baseActivity, SammaryActivity.class);
                baseActivity.startActivity(iC);
                break;
            }
            // Opens the same summary screen as the cashback button.
            case R.id.flipkart_cashback_btn: {
                Intent iF = new Intent(baseActivity, SammaryActivity.class);
                baseActivity.startActivity(iF);
                break;
            }
            case R.id.cashback_btn4:
            {
                // Reads the shared Constant amounts that onRecieve refreshes; both must hold
                // whole-number strings for parseInt.
                Integer redeemAmt = Integer.parseInt(Constant.TotalCashbackAmount);
                Integer rewardAmt = Integer.parseInt(Constant.TotalRewardsAmount);

                sharedData = new SharedData(getActivity());
                getCurrency =sharedData.getString("getCurrency");

                // Blocks only when both totals are under 100: cashback 40 and rewards 90 shows the
                // popup, while 40 and 120 opens RedeemActivity.
                if(redeemAmt < 100 && rewardAmt < 100) {
                    String title = "Payment threshold not reached";
                    String msg = "You should have at least "+getCurrency+" 100 Payable Cashback to place a payment request. For any queries, mail us at help@rewards.example";
                    PopUp.getInstance().show(baseActivity, title, msg, 1, 0);
                }else{
                    Intent redeemIntent = new Intent(baseActivity, RedeemActivity.class);
                    // The store extra is fixed, whichever of the two totals passed the check.
                    redeemIntent.putExtra("storeRedeem", "Flipkart");
                    baseActivity.startActivity(redeemIntent);
                }
            }
        }
    }

    /**
     * Posts the stored "id" as customerId. The result comes back through onRecieve, which also
     * hides the progress view, or onError, which hides it too.
     */
    public void callApi(Context context){

        SharedData getSharedData = new SharedData(context);
        String customerId = getSharedData.getString("id");
        llProgress.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId",customerId);

        String getTransactionUrl = new Constant().getTransaction();

        APIManagerNew.newInstance(this).requestPost(getTransactionUrl, params);
    }

    @Override
    public void onRecieve(String response) {
        // A reply is ignored when no context was attached.
        if(baseActivity != null){
            TransactionDetails tDetails = ModelManagerNew.getInstance().getCashbackTransaction(response.trim());

            // A null model leaves the header totals and the list as they were.
            if(tDetails != null){
                // Writing to Constant means the next click and the next onCreateView use these
                // totals.
                Constant.TotalCashbackAmount = tDetails.getCashbackPayableAmount();
                Constant.TotalRewardsAmount = tDetails.getRewardsPayableAmount();

// Views are touched only while an activity is attached; after detach the new totals are still kept
// in Constant.
if(getActivity()!= null) {

    SharedData sharedData = new SharedData(getActivity());
    getCurrency = sharedData.getString("getCurrency");
    if (!Constant.TotalCashbackAmount.equalsIgnoreCase("")) {
        i_rs1.setText("" + getCurrency + " " + Constant.TotalCashbackAmount);
    }
    if (!Constant.TotalRewardsAmount.equalsIgnoreCase("")) {
        i_rs2.setText("" + getCurrency + " " + Constant.TotalRewardsAmount);
    }
    // Saves the sum under "tamount": cashback "150" and rewards "30" store "180".
    int amount = Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount);
    sharedData.SaveString("tamount", "" + amount);

    // A "fail" message shows the server's error text in the header; the adapter is still set below
    // with whatever transactions came back.
    if (tDetails.getMessage().equalsIgnoreCase("fail")) {

        i_no_transaction_id.setText(tDetails.getError());
        i_no_transaction_id.setVisibility(View.VISIBLE);
    }
    llProgress.setVisibility(View.GONE);
    // A new adapter is built on each reply, reusing the same header view.
    recyclerView.setAdapter(new CashbackListRecyclerAdapter(baseActivity, headerView, tDetails.getTransaction()));
}
            }
        }
    }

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
