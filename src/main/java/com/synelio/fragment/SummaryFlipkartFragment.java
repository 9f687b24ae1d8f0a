/*
 * Shows a reward summary on a scroll view with seven text fields and a request button, filled from
 * one GET request keyed by the stored customer id. Unlike the cashback screen, onCreateView starts
 * the fetch whether or not the host implements the scroll callbacks. The callbacks only set the
 * initial scroll offset and touch interception. onRecieve parses the reply and writes the totals.
 * onError hides the progress bar and shows a network message. The request button opens the redeem
 * screen once the stored reward total reaches 100.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.sammary.rewardSummary;
import com.synelio.models.sammary.rewardSummaryList;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.RedeemActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

public class SummaryFlipkartFragment extends BaseFragment implements IFReceiver {
    /**
     * Argument key holding a vertical pixel offset that is passed to scrollTo after the first
     * layout.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    public TextView i_txt_total, i_txt_payble_reward, i_txt_paid_bonas, i_txt_requested_bonas, i_txt_approved_bonas, i_txt_pending_bonas, i_txt_decline_bonas;
    public Button btn_request;
    /**
     * Set in onAttach and never cleared here, so it keeps the last context even after detach.
     */
    Context baseActivity;
    RelativeLayout llProgress;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SummaryFlipkartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_sammary_flipkart_fragment, container, false);
        final ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        i_txt_total = (TextView) view.findViewById(R.id.txt_total);
        i_txt_payble_reward = (TextView) view.findViewById(R.id.txt_payble_reward);
        i_txt_paid_bonas = (TextView) view.findViewById(R.id.txt_paid_bonas);
        i_txt_requested_bonas = (TextView) view.findViewById(R.id.txt_requested_bonas);
        i_txt_approved_bonas = (TextView) view.findViewById(R.id.txt_approved_bonas);
        i_txt_pending_bonas = (TextView) view.findViewById(R.id.txt_pending_bonas);
        i_txt_decline_bonas = (TextView) view.findViewById(R.id.txt_decline_bonas);
        btn_request = (Button) view.findViewById(R.id.request);
        llProgress = (RelativeLayout) view.findViewById(R.id.progressBar);
        llProgress.setVisibility(View.GONE);
        // onAttach always runs before onCreateView, so baseActivity is already set when callAPi
        // reads preferences with it.
        callAPi();
        if (baseActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified offset after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // The offset is applied only after layout because scrollTo has no effect before
                // the content is measured.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }

            // TouchInterceptionViewGroup should be a parent view other than ViewPager.
            scrollView.setTouchInterceptionViewGroup((ViewGroup) ((Activity) baseActivity).findViewById(R.id.root));

            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) baseActivity);
        }
        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The threshold check uses a static string parsed at click time. For example,
                // "100" passes and opens the redeem screen, while "40" shows the popup.
                Integer redeemAmt = Integer.parseInt(Constant.TotalRewardsAmount);

                if (redeemAmt < 100) {
                    String title = "Payment threshold not reached";
                    // Unlike the cashback screen, this message uses a fixed currency text rather
                    // than the stored currency.
                    String msg = "You should have at least Rs.100 Payable Cashback/Reward to place a payment request. For any queries, mail us at support@shop.example";
                    PopUp.getInstance().show(baseActivity, title, msg, 1, 0);
                } else {
                    Intent it = new Intent(baseActivity, RedeemActivity.class);
                    // The extra carries a fixed store label under "storeRedeem" for the redeem
                    // screen.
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

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the progress bar and requests the reward summary URL for the customer id stored under
     * "id"; the reply comes back through this fragment as the receiver.
     */
    public void callAPi() {
        llProgress.setVisibility(View.VISIBLE);
        SharedData share = new SharedData(baseActivity);
        String customerId = share.getString("id");
        String stUrl = Constant.instance().getFlipkartRewardSummary(customerId);
        APIManagerNew.newInstance(this).requestGet(stUrl);
    }

    @Override
    public void onRecieve(String result) {
        // The bar is hidden before parsing, so it clears even if the later steps do not finish.
        llProgress.setVisibility(View.GONE);
        rewardSummary rwdSumary = ModelManagerNew.getInstance().getRewardSammary(result.trim());

        rewardSummaryList obJRwdSummary = rwdSumary.getRewardSummary();
        // The total appears in the heading with a prefix; for example, a total of "540" shows
        // "Total Rewards Earned - 540".
        i_txt_total.setText("Total Rewards Earned - " + obJRwdSummary.getTotal());
        i_txt_payble_reward.setText(obJRwdSummary.getTotal());
        i_txt_payble_reward.setText(obJRwdSummary.getPayable());
        i_txt_paid_bonas.setText(obJRwdSummary.getPaid());
        i_txt_requested_bonas.setText(obJRwdSummary.getRequested());
        i_txt_approved_bonas.setText(obJRwdSummary.getApproved());
        i_txt_pending_bonas.setText(obJRwdSummary.getPending());
        // Every value is passed straight to setText as returned by the model, with no formatting.
        i_txt_decline_bonas.setText(obJRwdSummary.getDeclined());
    }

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
