/*
 * Collects the details of a missing cashback ticket and submits them. onCreateView shows the store
 * and date passed in the arguments and checks the form when the button is pressed. Valid input is
 * kept in myTaskParams, and a confirmation popup opens with id CONFIRM_TICKET. dialogOk then posts
 * the stored values when the device is online, and onRecieve reports the result in a popup. Unlike
 * the other steps, it extends Fragment directly.
 */
package com.synelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.screen.CashbackTicket;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CashbackTicketStep3Fragment extends Fragment implements IFReceiver {
    TextView errorLog, storeName, ticketDate;
    public EditText ticketName;
    Button ticketBtn;
    EditText transactionId, transactionAmt, transactionDetail;
    CustomProgressDialog pDialog;
    String getCustomerID;
    String tDateParam,tStoreNameParam,clickId;
    /**
     * Fixed order: click id, name, transaction id, amount, detail; callApi reads indexes 0 to 4.
     * Null until the form first passes every check.
     */
    String[] myTaskParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_cashback_ticket_step3, container, false);
        errorLog = (TextView) v.findViewById(R.id.errorlog);
        storeName = (TextView) v.findViewById(R.id.store_name);
        ticketDate = (TextView) v.findViewById(R.id.ticket_date);
        ticketName = (EditText) v.findViewById(R.id.ticket_name);
        transactionId = (EditText) v.findViewById(R.id.transaction_id);
        transactionAmt = (EditText) v.findViewById(R.id.transaction_amt);
        transactionDetail = (EditText) v.findViewById(R.id.transaction_detail);
        ticketBtn = (Button) v.findViewById(R.id.ticket_btn);

        Bundle bundle = getArguments();
        // The arguments must carry "clickId", "tDate" and "tStoreName"; a missing Bundle throws
        // here.
        clickId = bundle.getString("clickId");
        tDateParam = bundle.getString("tDate");
        tStoreNameParam = bundle.getString("tStoreName");
        ticketDate.setText(tDateParam);
        storeName.setText(tStoreNameParam);

        // Read once when the view is created; when it is empty, pressing the button does nothing.
        getCustomerID = new SharedData(getActivity()).getString("id");
        ticketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getCustomerID.equalsIgnoreCase("")) {
                    String tName = ticketName.getText().toString();
                    String tId = transactionId.getText().toString();
                    String tAmt = transactionAmt.getText().toString();
                    String tDeatil = transactionDetail.getText().toString();

                    // Checks run in order and stop at the first failure, so only one message
                    // shows. Emptiness is tested on raw text but the patterns on trimmed text: a
                    // name of "  " passes the empty test, trims to "", and fails checkName because
                    // the pattern needs at least one character.
                    if (tName.equalsIgnoreCase("")) {
                        errorLog.setText("Please enter your name.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else if (!checkName(tName.trim())) {
                        errorLog.setText("Please enter only alphabetic characters.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else if (tId.equalsIgnoreCase("")) {
                        errorLog.setText("Please enter your Transaction Id.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else if (tAmt.equalsIgnoreCase("")) {
                        errorLog.setText("Please enter transaction amount.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else if (!checkNumber(tAmt.trim())) {
                        errorLog.setText("Please enter only numeric characters.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else if (tDeatil.equalsIgnoreCase("")) {
                        errorLog.setText("Please enter transaction detail.");
                        errorLog.setVisibility(View.VISIBLE);
                    } else {

                        // Untrimmed values are stored, so spaces the trimmed checks accepted are
                        // sent as typed.
                        myTaskParams = new String[] {clickId,tName,tId,tAmt,tDeatil};
                        String title = "Confirm Ticket!";
                        String msg = "Please confirm that this is a genuine ticket which has not been previously submitted.";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, CashbackTicket.CONFIRM_TICKET);
                    }
                }
            }
        });

        return v;
    }

    /**
     * The customer id comes from the value read in onCreateView, not from params; any exception
     * while building or sending is printed and swallowed.
     */
    public void callApi(String[] params) {
        try {
            String url = new Constant().ticketStepThirdApi();
            pDialog = new CustomProgressDialog(getActivity());
            pDialog.show();

            Map<String, String> ticketParams = new HashMap<String, String>();
            ticketParams.put("order", params[0]);
            ticketParams.put("name", params[1]);
            ticketParams.put("transId", params[2]);
            ticketParams.put("transAmt", params[3]);
            ticketParams.put("transDetails", params[4]);
            ticketParams.put("customer", getCustomerID);

            APIManagerNew.newInstance(this).requestPost(url, ticketParams);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The status is compared case-insensitively with "Success". A missing "message" key throws, is
     * caught, and no popup is shown. Both outcomes use popup id TICKET_RESULT.
     */
    @Override
    public void onRecieve(String response) {
        dismiss();
        String cdata = response.trim();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(cdata);
            String stat = jObject.getString("message");
            if(stat.equalsIgnoreCase("Success")){
                String title = "Missing cashback ticket";
                String msg = "Missing cashback ticket generated, status will be updated within 4-12 weeks over email and on the app";
                PopUp.getInstance().show(getActivity(), title, msg, 1, CashbackTicket.TICKET_RESULT);
            }
            else{
                String title = "Missing cashback ticket";
                String msg = "Missing cashback ticket could not be generated, please try again later";
                PopUp.getInstance().show(getActivity(), title, msg, 1, CashbackTicket.TICKET_RESULT);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRecieve(String response, int callbackId) {

    }

    @Override
    public void onError(String message) {

    }

    public void dialogOk() {
        // With no connection it shows the network error and keeps myTaskParams, so a later call
        // can resend the same values.
        if (NetworkStatus.getInstance().isConnected(getActivity())) {
            callApi(myTaskParams);
        } else {
            new CommonMethod(getActivity()).showNetworkError();
        }
    }

    /**
     * matches() needs the whole string to fit: "120" passes, while "12.50" and "-3" fail.
     */
    public Boolean checkNumber(String number) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Only ASCII letters and spaces: "Anne Marie" passes, while "O'Neil" or accented letters fail.
     */
    public Boolean checkName(String name) {
        Pattern pattern = Pattern.compile("[a-zA-Z ]+");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * pDialog exists only after callApi, hence the null check.
     */
    public void dismiss() {
        if (pDialog != null) {
            pDialog.dismiss();
        }

    }
}
