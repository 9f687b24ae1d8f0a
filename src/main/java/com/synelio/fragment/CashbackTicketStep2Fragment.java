/*
 * Shows the missing orders for the store picked in step one. onCreateView starts a POST with the
 * customer id and the "tStore" argument behind a progress dialog. onRecieve parses the answer and
 * either shows the orders in the list through MissingCashbackTicketAdapter or hides the list and
 * shows the server's error text. The scroll listener only logs the scroll direction.
 */
package com.synelio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.adapter.MissingCashbackTicketAdapter;
import com.synelio.android.R;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.ticket.cashbackTicketStep2;
import com.synelio.screen.BaseFragment;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.IFReceiver;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.util.HashMap;
import java.util.Map;

public class CashbackTicketStep2Fragment extends BaseFragment implements IFReceiver {
    ListView lst;
    MissingCashbackTicketAdapter misAdtd;
    LinearLayoutManager mLinearLManager;
    TextView missingOrderError;
    View v;
    CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.layout_cashback_ticket_step2, container, false);
        lst = (ListView) v.findViewById(R.id.setadp);
        missingOrderError = (TextView) v.findViewById(R.id.missing_order_error);
        missingOrderError.setVisibility(View.GONE);
        mLinearLManager = new LinearLayoutManager(getContext());
        callApi(getContext());

        // Compares the first visible index with the one from the previous call: 3 then 5 logs
        // down, 5 then 3 logs up, and equal values log nothing. The stored index starts at 0.
        lst.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (mLastFirstVisibleItem < firstVisibleItem) {
                    Log.i("SCROLLING DOWN", "TRUE");
                }
                if (mLastFirstVisibleItem > firstVisibleItem) {
                    Log.i("SCROLLING UP", "TRUE");
                }
                mLastFirstVisibleItem = firstVisibleItem;

            }
        });
        return v;
    }

    /**
     * The fragment must be created with an arguments Bundle holding "tStore"; a null Bundle throws
     * here before the request is sent.
     */
    public void callApi(Context baseActivity){
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.show();
        SharedData getSharedData = new SharedData(baseActivity);
        String store = getArguments().getString("tStore");
        String customer = getSharedData.getString("id");
        String ticketStopTwoApi = new Constant().ticketStepTwoApi();
        // The server receives the keys "customer" and "store".
        Map<String,String> params = new HashMap<String, String>();
        params.put("customer",customer);
        params.put("store",store);
        APIManagerNew.newInstance(this).requestPost(ticketStopTwoApi,params);
    }

    @Override
    public void onRecieve(String response) {
        dismiss();

        cashbackTicketStep2 ctStep2Data = ModelManagerNew.getInstance().cashbackTicketStepTwo(response.trim());
        // A null parse result only dismisses the dialog, and the list and error view keep their
        // current state.
        if(ctStep2Data!=null) {
            // Case-insensitive, so "Success" also counts; anything else shows the error field as
            // the message.
            if (ctStep2Data.message.equalsIgnoreCase("success")) {
                misAdtd = new MissingCashbackTicketAdapter(getContext(), ctStep2Data.missingOrders);
                lst.setAdapter(misAdtd);
                missingOrderError.setVisibility(View.GONE);
                lst.setVisibility(View.VISIBLE);
            } else {
                missingOrderError.setVisibility(View.VISIBLE);
                lst.setVisibility(View.GONE);
                missingOrderError.setText(ctStep2Data.error);
            }
        }


    }

    @Override
    public void onRecieve(String response, int callbackId) {

    }


    @Override
    public void onError(String message) {

    }

    public void dismiss() {
        if (progressDialog!=null)
        {
            progressDialog.dismiss();
        }
    }
}
