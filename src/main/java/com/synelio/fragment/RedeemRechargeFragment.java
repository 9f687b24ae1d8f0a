/*
 * Lets a user turn a payable cashback or reward balance into a mobile recharge, checks the input
 * on the device, and sends the request to the server after the user confirms. onCreateView
 * inflates the layout, fills both spinners and wires the listeners. The click handler validates
 * the fields and the balances held in static fields of Constant, stores the request parameters in
 * myTaskParams and opens a confirmation pop-up. dialogOk then passes those parameters to callApi,
 * which shows a progress dialog and posts them, and responseFromApi closes that dialog, parses the
 * reply and updates the static balances and the stored total. myTaskParams is only set by a click
 * that passes every check, so dialogOk relies on such a click having happened first.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.screen.BaseFragment;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.services.MatTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemRechargeFragment extends BaseFragment {
    /**
     * Argument key for an initial vertical scroll offset; when it is present, the scroll view
     * jumps to that offset once layout has run.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    TextView i_errorlog, i_offerName, i_discount, t_note, t_note1, t_note2, t_note3, t_note4;
    Button t_rech_btn;
    Spinner t_mobile_opt, t_rechargeType;
    EditText t_mobile, t_amount;
    String getCustomerID;
    SharedData sharedData;
    CustomProgressDialog pDialog;
    /**
     * Amount of the last posted request, kept so responseFromApi can report it to MatTracking
     * after a success.
     */
    String redeemAmt;
    /**
     * Parameters built by the click handler in the order callApi reads them: URL, mobile,
     * operator, amount, customer ID, store value.
     */
    String[] myTaskParams;

    public RedeemRechargeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_redeem_recharge_fragment, container, false);
        final ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);

        Activity parentActivity = getActivity();
        // The scroll wiring and the sharedData field are set only when the host activity
        // implements the callbacks, and responseFromApi writes through sharedData.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified offset after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // Scrolling is deferred to a global layout listener because the content has no
                // measured height until layout has run.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }
            sharedData = new SharedData(getActivity());
            scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        i_errorlog = (TextView) view.findViewById(R.id.errorlog);

        // offers data
        i_offerName = (TextView) view.findViewById(R.id.offerName);
        i_discount = (TextView) view.findViewById(R.id.discount);

        //redeem and recharge
        t_rech_btn = (Button) view.findViewById(R.id.rechargeBtn);
        t_mobile = (EditText) view.findViewById(R.id.redeemMobileNo);
        t_mobile_opt = (Spinner) view.findViewById(R.id.redeemMobileOperator);
        t_rechargeType = (Spinner) view.findViewById(R.id.redeemselecttype);
        t_amount = (EditText) view.findViewById(R.id.amount);
        t_note = (TextView) view.findViewById(R.id.note);
        t_note1 = (TextView) view.findViewById(R.id.note1);
        t_note2 = (TextView) view.findViewById(R.id.note2);
        t_note3 = (TextView) view.findViewById(R.id.note3);
        t_note4 = (TextView) view.findViewById(R.id.note4);
        new CommonMethod(getActivity()).addItemOnSpinner(t_mobile_opt);
        new CommonMethod(getActivity()).addRechargeTypeOnSpinner(t_rechargeType);
        // An empty customer ID makes the recharge button do nothing.
        getCustomerID = new SharedData(getActivity()).getString("id");

        t_rechargeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 changes nothing. Position 1 pre-fills the cashback balance and clears
                // the store value, and any later position pre-fills the reward balance and sets
                // the store value sent with the request.
                if (position == 1) {
                    t_amount.setText(Constant.TotalCashbackAmount);
                    Constant.storeRedeemConst = "";
                } else if (position > 1) {
                    t_amount.setText(Constant.TotalRewardsAmount);
                    Constant.storeRedeemConst = "Flipkart";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        t_rech_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks below run in order, and only the first one that fails is written to
                // the error label.
                if (!getCustomerID.equalsIgnoreCase("")) {
                    String mobile = t_mobile.getText().toString();
                    String mobileOp = t_mobile_opt.getSelectedItem().toString();
                    String rechAmt = t_amount.getText().toString();
                    String rechargeType = t_rechargeType.getSelectedItem().toString();
                    if (mobile.equalsIgnoreCase("")) {
                        i_errorlog.setText("Please enter mobile number.");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else if (mobile.length() != 10) {
                        i_errorlog.setText("Please enter valid mobile no.");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else if (mobileOp.equalsIgnoreCase("--Select Operator--")) {
                        i_errorlog.setText("Please select Mobile Operator");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else if (rechargeType.equalsIgnoreCase("--Select Request Type--")) {
                        i_errorlog.setText("Please Select Request Type");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else if (rechAmt.equalsIgnoreCase("")) {
                        i_errorlog.setText("Please enter recharge amount");
                        i_errorlog.setVisibility(View.VISIBLE);
                    } else {
                        Constant constant = new Constant();
                        // Index 5 is filled here, but callApi reads the store value from
                        // Constant.storeRedeemConst when it sends.
                        myTaskParams = new String[]{constant.getRedeem(), mobile, mobileOp, rechAmt, getCustomerID, Constant.storeRedeemConst};
                        // Both balances are parsed from the strings in Constant, which
                        // responseFromApi refreshes after each successful request.
                        Integer redeemAmt = Integer.parseInt(Constant.TotalCashbackAmount);
                        Integer rewardAmt = Integer.parseInt(Constant.TotalRewardsAmount);
                        // A minimum of 100 applies to every request type, so an amount of 80 is
                        // rejected here before any balance check.
                        if (Integer.valueOf(rechAmt) < 100) {
                            String title = "Incorrect Amount";
                            String msg = "Please Enter Correct Amount.(Amount should not be less than Rs 100.)";
                            PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                        } else if (rechargeType.equalsIgnoreCase("Cashback")) {
                            if (redeemAmt < 100) {
                                String title = "Payment threshold not reached";
                                String msg = "You should have at least Rs.100 Payable Cashback to place a payment request. For any queries, mail us at help@mail.example";
                                PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                            } else if (Integer.valueOf(rechAmt) > redeemAmt) {
                                String title = "Incorrect Amount";
                                String msg = "Please Enter Correct Amount. (Amount should not be greater than Rs " + redeemAmt + ")";
                                PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                            } else {
                                String title = "Confirm Request!";
                                String msg = "Mobile recharge will be processed instantly. Please ensure you have entered correct details. OK";
                                // Mode 2 opens the confirmation pop-up. The same code 101011 is
                                // passed to requestPost in callApi.
                                PopUp.getInstance().show(getActivity(), title, msg, 2, 101011);
                            }
                        } else if (rechargeType.equalsIgnoreCase("Reward")) {
                            if (rewardAmt < 100) {
                                String title = "Payment threshold not reached";
                                String msg = "You should have at least Rs.100 Payable Reward to place a payment request. For any queries, mail us at help@mail.example";
                                PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                            } else if (Integer.valueOf(rechAmt) > rewardAmt) {
                                String title = "Payment threshold not reached";
                                String msg = "Please Enter Correct Amount. (Amount should not greater than Rs " + rewardAmt + ")";
                                PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                            } else {
                                String title = "Confirm Request!";
                                String msg = "Mobile recharge will be processed instantly. Please ensure you have entered correct details. OK";
                                PopUp.getInstance().show(getActivity(), title, msg, 2, 101011);
                            }
                        } else {
                            String title = "Confirm Request!";
                            String msg = "Mobile recharge will be processed instantly. Please ensure you have entered correct details. OK";
                            PopUp.getInstance().show(getActivity(), title, msg, 2, 101011);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Sends the parameters saved by the last click that passed validation, or shows a network
     * error when the device is offline.
     */
    public void dialogOk() {
        if (NetworkStatus.getInstance().isConnected(getActivity())) {
            callApi(myTaskParams);
        } else {
            new CommonMethod(getActivity()).showNetworkError();
        }
    }


    /**
     * Reads params by position, as laid out in myTaskParams, and takes the store field from
     * Constant.storeRedeemConst at send time.
     */
    public void callApi(String[] params) {
        try {
            String url = params[0];
            HashMap<String, String> rechargeParams = new HashMap();
            rechargeParams.put("mobile", params[1]);
            rechargeParams.put("operator", params[2]);
            rechargeParams.put("amount", params[3]);
            rechargeParams.put("customer", params[4]);
            rechargeParams.put("store", Constant.storeRedeemConst);
            // Saved for the success tracking in responseFromApi.
            redeemAmt = params[3];
            pDialog = new CustomProgressDialog(getActivity());
            pDialog.show();
            // The progress dialog stays open until dismiss runs, and responseFromApi calls it
            // first.
            APIManagerNew.getInstance().requestPost(getActivity(), url, rechargeParams, 101011);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void responseFromApi(String rData) {
        // Removes any object of the form {"result":word} with a lowercase word, such as a leading
        // {"result":ok}, so that the remaining text parses as a single JSON object.
        String resString = rData.replaceAll("\\{.result.:[a-z]+\\}", "").trim();
        // The dialog is closed before parsing so that it also closes when parsing fails.
        dismiss();
        try {
            JSONObject reader = new JSONObject(resString);
            // Success needs message equal to success, ignoring case, and a non-empty Redeem field.
            // getString throws if a key is missing, which ends in the catch block.
            if (reader.getString("message").equalsIgnoreCase("success") && !reader.getString("Redeem").equalsIgnoreCase("")) {
                Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                Constant.redeemTransferSuccess = 1;
                String title = reader.getString("responseTitle");
                String msg = reader.getString("responseMsg");
                PopUp.getInstance().show(getActivity(), title, msg, 1, 0);
                GaTracking.getInstance().sendEvent(getActivity(), "Redeem", "RedeemRecharge", "RedeemSuccess");
                MatTracking.getInstance().eventRedeem(getActivity(), redeemAmt);
                // The stored total is the sum of the new balances; for example, 150 cashback and
                // 40 reward save "190" under tamount.
                int amount = Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount);
                sharedData.SaveString("tamount", "" + amount);
            }
            // This is checked separately from the success branch, so a message that is neither
            // success nor fail shows nothing.
            if (reader.getString("message").equalsIgnoreCase("fail")) {
                String error = reader.getString("failMesg");
                PopUp.getInstance().show(getActivity(), "Request Failed", error, 1, 0);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }


    /**
     * Does nothing before the first request, because pDialog is only created in callApi.
     */
    public void dismiss() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
