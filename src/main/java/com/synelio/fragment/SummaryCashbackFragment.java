/*
 * Shows a user's cashback summary as a list with a separately inflated header that holds the
 * totals and a request button. onAttach stores the context, and onCreateView uses it to build the
 * views. onCreateView starts a GET request for the stored customer id only when that context
 * implements the scroll callbacks. The reply arrives in onRecieve(String), which parses it, fills
 * the header and installs an adapter that receives the header view and the summary rows. onError
 * hides the progress bar and shows a network message.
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
import android.widget.TextView;

import com.synelio.adapter.SummaryCashbackListRecyclerAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.sammary.cashbackSummary;
import com.synelio.models.sammary.cashbackSummaryDetail;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.RedeemActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

public class SummaryCashbackFragment extends BaseFragment implements IFReceiver {
    /**
     * Argument key for the adapter position scrolled to after the first layout; it is read only
     * when the host implements the scroll callbacks.
     */
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    public ObservableRecyclerView recyclerView;
    public TextView i_txt_summary_pending, i_txt_summary_reffer_amount, i_txt_summary_bonus, i_totalAmt;
    public Button i_request;
    public View headerView;
    LinearLayout llProgress;
    /**
     * Context saved in onAttach and used for inflating, preferences, the popup and the redeem
     * intent; onRecieve does nothing while it is null.
     */
    Context baseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_cashback_list_fragment, container, false);
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setHasFixedSize(false);

        // The header is inflated with no parent and is not added to this layout; it reaches the
        // screen only through the adapter built in onRecieve.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_sammary_cashback_header, null);
        i_txt_summary_pending = (TextView) headerView.findViewById(R.id.txt_summary_pending);
        i_txt_summary_reffer_amount = (TextView) headerView.findViewById(R.id.txt_summary_reffer_amount);
        i_txt_summary_bonus = (TextView) headerView.findViewById(R.id.txt_summary_bonus);
        i_totalAmt = (TextView) headerView.findViewById(R.id.totalAmt);
        i_request = (Button) headerView.findViewById(R.id.request);

        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        // Kept hidden until callApi shows it, so the bar appears only while a request is
        // outstanding.
        llProgress.setVisibility(View.GONE);
        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified position after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // The scroll waits for a global layout pass because before layout the list has no
                // measured rows to scroll to.
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollVerticallyToPosition(initialPosition);
                    }
                });
            }

            // TouchInterceptionViewGroup should be a parent view other than ViewPager.
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) ((Activity) baseActivity).findViewById(R.id.root));
            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) baseActivity);
            // This is the only call to callApi, so a host that does not implement the callbacks
            // never loads data and the header stays empty.
            callApi();
        }


        i_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The total is read from a static string at click time. For example, "250" becomes
                // 250 and opens the redeem screen, while "99" shows the threshold popup.
                Integer redeemAmt = Integer.parseInt(Constant.TotalCashbackAmount);
                // The currency stored under "getCurrency" is used only in the popup text.
                String getCurrency = (new SharedData(getActivity())).getString("getCurrency");
                if (redeemAmt < 100) {

                    String title = "Payment threshold not reached";
                    String msg = "You should have at least " + getCurrency + " 100 Payable Cashback to place a payment request. For any queries, mail us at support@shop.example";
                    PopUp.getInstance().show(baseActivity, title, msg, 1, 0);
                } else {
                    Intent it = new Intent(baseActivity, RedeemActivity.class);
                    // The "storeRedeem" extra carries a fixed store label, the same value the
                    // reward summary screen sends.
                    it.putExtra("storeRedeem", "Flipkart");
                    startActivity(it);
                }
            }
        });



        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = context;
    }

    /**
     * Shows the progress bar, builds the URL from the customer id stored under "id" and sends a
     * GET request with this fragment as the receiver.
     */
    public void callApi() {
        llProgress.setVisibility(View.VISIBLE);
        SharedData share = new SharedData(baseActivity);
        String customerId = share.getString("id");
        String stUrl = Constant.instance().getCashbackSummary(customerId);
        APIManagerNew.newInstance(this).requestGet(stUrl);
    }

    @Override
    public void onRecieve(String result) {
        // A null context means the fragment was never attached, so the reply is ignored and the
        // progress bar stays visible.
        if (null != baseActivity) {
            // The body is trimmed so surrounding whitespace does not reach the parser.
            cashbackSummary objCsummary = ModelManagerNew.getInstance().getCashbackSammary(result.trim());

            cashbackSummaryDetail objSummaryDetail = objCsummary.getCashbackSummary();

            i_txt_summary_pending.setText(objSummaryDetail.getCashback());
            i_txt_summary_reffer_amount.setText(objSummaryDetail.getReferralAmount());
            i_txt_summary_bonus.setText(objSummaryDetail.getBonusCash());
            i_totalAmt.setText("Total Cashback Earned - " + objSummaryDetail.getTotal());

            // Each reply builds a new adapter, which gets the same header view and replaces any
            // earlier list contents.
            recyclerView.setAdapter(new SummaryCashbackListRecyclerAdapter(baseActivity, headerView,objSummaryDetail
                    .getSummary()));
            llProgress.setVisibility(View.GONE);
        }

    }

    /**
     * The request-id form of the callback does nothing here, so only the single-argument form
     * updates the screen.
     */
    @Override
    public void onRecieve(String result, int requestId) {

    }

    @Override
    public void onError(String message) {
        // The bar is hidden before the context check, so it clears even when no message can be
        // shown.
        llProgress.setVisibility(View.GONE);
        // After detach there is no context for the toast.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }
}
