/*
 * Runs the first step of a cashback ticket, where the user picks a store. onCreateView hides the
 * form and spinner and sends a GET for the customer's ticket stores behind a progress dialog.
 * onRecieve fills the spinner with a placeholder and then the store names and reveals the form, or
 * shows a fixed message when the status is not success. Picking any entry other than the
 * placeholder sends its name under "tStore" to the hosting CashbackTicket screen, which shows step
 * two.
 */
package com.synelio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.ticket.cashbackTicketStep1;
import com.synelio.models.ticket.ticketStoreList;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.CashbackTicket;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;
import com.synelio.utils.CommonMethod;

import java.util.ArrayList;
import java.util.List;

public class CashbackTicketStep1Fragment extends BaseFragment implements IFReceiver {
    TextView stepOneErrorLog;
    Spinner ticketStore;
    /**
     * Created in callApi and dismissed through dismiss() from both callbacks.
     */
    CustomProgressDialog progressDialog;
    RelativeLayout rl_form;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_cashback_ticket_step1, container, false);
        stepOneErrorLog = (TextView)v.findViewById(R.id.ticket_step1_error_log);
        ticketStore = (Spinner)v.findViewById(R.id.ticket_store);
        rl_form = (RelativeLayout)v.findViewById(R.id.rlform);
        // Both stay hidden until stores arrive, so nothing can be picked before the list exists.
        rl_form.setVisibility(View.GONE);
        ticketStore.setVisibility(View.GONE);
        callApi(getContext());

        // A Spinner reports the initial selection of position 0 once an adapter is set; the
        // placeholder at index 0 keeps that automatic call from moving to step two.
        ticketStore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(parent.getCount() > 0) {
                    String tStoreSelect = parent.getAdapter().getItem(position).toString();

                    // Only a real store advances; choosing the placeholder again does nothing.
                    if(!tStoreSelect.equalsIgnoreCase("--Select Store--")){
                        if(tStoreSelect.equalsIgnoreCase("--Select Store--")){
                            stepOneErrorLog.setText("Please select the Store");
                            stepOneErrorLog.setVisibility(View.VISIBLE);
                        } else {
                            Bundle bundle = new Bundle();
                            // The key "tStore" must match the argument step two reads in its
                            // callApi.
                            bundle.putString("tStore",tStoreSelect);
                            ((CashbackTicket)getContext()).showStep2Fragment(bundle);
                        }
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    /**
     * Shows the progress dialog first, then GETs the store-list URL built from the customer id
     * stored under "id"; the answer arrives in onRecieve or onError.
     */
    public void callApi(Context baseActivity) {
        progressDialog = new CustomProgressDialog(baseActivity);
        progressDialog.show();
        SharedData getSharedData = new SharedData(baseActivity);
        String customerId = getSharedData.getString("id");
        getSharedData.getString("getCountryCode");
        String ticketStoreOneUrl = new Constant().ticketStepOneApi(customerId);
        APIManagerNew.newInstance(this).requestGet(ticketStoreOneUrl);

    }

    @Override
    public void onRecieve(String response) {
        dismiss();
            String cdata = response.trim();
            ArrayList<ticketStoreList> tsList;
            List<String> list = new ArrayList<String>();
            // The placeholder goes first, so stores start at index 1; stores A and B give
            // [placeholder, A, B].
            list.add("--Select Store--");
            cashbackTicketStep1 ctStep1 = ModelManagerNew.getInstance().cashbackTicketStepOne(cdata);

            // A null parse result only dismisses the dialog, leaving form and spinner hidden.
            if (ctStep1 != null) {
                // Compared case-insensitively, so "Success" also counts.
                if (ctStep1.getMessage().equalsIgnoreCase("success")) {
                    tsList = ctStep1.getTicketStore();
                    // A success with an empty store list keeps everything hidden and shows no
                    // message.
                    if (tsList.size() > 0) {
                        for (int i = 0; i < tsList.size(); i++) {
                            tsList.get(i).getName();
                            list.add(tsList.get(i).getName());
                        }
                        // The spinner's own context: getContext() is null once the user has left.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ticketStore.getContext(),
                                android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        ticketStore.setAdapter(dataAdapter);
                        rl_form.setVisibility(View.VISIBLE);
                        ticketStore.setVisibility(View.VISIBLE);
                    }
                } else {
                    ticketStore.setVisibility(View.GONE);
                    rl_form.setVisibility(View.GONE);
                    stepOneErrorLog.setText("It appears there are no clicks older than 3 days. Please wait 72 hours for your recent transactions to track.");
                    stepOneErrorLog.setVisibility(View.VISIBLE);
                }

            }
    }

    @Override
    public void onRecieve(String response, int callbackId) {

    }



    @Override
    public void onError(String message) {
        dismiss();
        // After detach there is no context for the toast.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }

    /**
     * Null-safe because onRecieve and onError call this even if no dialog was ever created.
     */
    public void dismiss() {
        if (progressDialog!=null)
        {
            progressDialog.dismiss();
        }
    }
}
