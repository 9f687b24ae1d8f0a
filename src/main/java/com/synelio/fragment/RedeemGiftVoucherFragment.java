/*
 * Lets a signed-in customer ask for a gift voucher from a store, paid from a cashback or reward
 * balance. When the view is created, a GET request fills the store spinner. Picking a store sends
 * a POST whose reply fills the request-type spinner and either an amount spinner or a free amount
 * field, and also sets the store id. Submitting checks the form and the balance, then shows a
 * popup. dialogOk() then posts the redeem request using the values that submit left in
 * myTaskParams, a field the store-selection path also overwrites. One progress dialog field,
 * pDialog, always refers to the most recent request.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableScrollView;
import com.synelio.library.observablescrollview.ObservableScrollViewCallbacks;
import com.synelio.library.observablescrollview.ScrollUtils;
import com.synelio.models.GiftVoucher.GetGiftVoucherAmt;
import com.synelio.models.GiftVoucher.GiftVoucherAmount;
import com.synelio.models.GiftVoucher.GiftVoucherAmtAll;
import com.synelio.models.GiftVoucher.GiftVoucherRedeemType;
import com.synelio.models.GiftVoucher.giftVoucherStore;
import com.synelio.models.GiftVoucher.voucherStore;
import com.synelio.models.ModelManagerNew;
import com.synelio.screen.BaseFragment;
import com.synelio.screen.RedeemActivity;
import com.synelio.services.APIManagerNew;
import com.synelio.services.Constant;
import com.synelio.services.ICallback;
import com.synelio.services.IFReceiver;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.NetworkStatus;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RedeemGiftVoucherFragment extends BaseFragment implements View.OnClickListener, IFReceiver {

    /**
     * Argument key for a starting scroll offset. It is applied only once layout has run, so the
     * scroll view already has content to scroll into.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    CustomProgressDialog pDialog;
    Spinner voucherType,giftStoreName, giftvoucherAmt;
    EditText giftvoucherAmtTxt;
    Button giftvoucherBtn, giftvoucherAmtBtn;
    TextView giftVoucherErrorlog,voucherVar;
    String customer;
    SharedData sharedData;
    /**
     * Holds the values passed between steps. Store selection sets two values here (store name,
     * customer). Submit sets five (store name, amount, customer, request type, store id), and
     * dialogOk() reads those five.
     */
    String[] myTaskParams;
    SharedData getSharedData;
    /**
     * Filled from the voucher-details reply and sent as the fifth redeem parameter. It stays null
     * until a store's details have loaded.
     */
    public String getStoreId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing attachToRoot as false returns the inflated layout without adding it to the
        // container, which is what onCreateView must do.
        View v = inflater.inflate(R.layout.layout_redeem_giftcard_fragment, container,false);

        final ObservableScrollView scrollView = (ObservableScrollView) v.findViewById( R.id.scroll );
        final Activity parentActivity=getActivity();
        sharedData = new SharedData(parentActivity);
        // Views are looked up and listeners set only inside this branch. With any other host
        // activity, every view field stays null and the form does nothing.
        if(parentActivity instanceof ObservableScrollViewCallbacks){

            Bundle args = getArguments();
            if(args!=null && args.containsKey(ARG_SCROLL_Y)){
                final int scollY = args.getInt(ARG_SCROLL_Y,0);
                // The scroll is deferred to a global layout listener because scrollTo before
                // layout would have no content height to move within.
                ScrollUtils.addOnGlobalLayoutListener( scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo( 0,scollY );
                    }
                } );
            }
            scrollView.setTouchInterceptionViewGroup( (ViewGroup) parentActivity.findViewById( R.id.root ) );
            scrollView.setScrollViewCallbacks( (ObservableScrollViewCallbacks)parentActivity );
            giftStoreName = (Spinner) v.findViewById(R.id.gift_store_name);
            giftvoucherAmt = (Spinner) v.findViewById(R.id.giftvoucher_amount);
            giftvoucherAmtTxt = (EditText) v.findViewById(R.id.giftvoucher_amount_txt);
            voucherType = (Spinner) v.findViewById(R.id.voucher_type);
            giftvoucherBtn = (Button) v.findViewById(R.id.giftvoucher_btn);
            giftvoucherAmtBtn = (Button) v.findViewById(R.id.giftvoucher_amt_btn);
            giftVoucherErrorlog = (TextView) v.findViewById(R.id.giftvoucher_errorlog);
            voucherVar = (TextView) v.findViewById(R.id.voucher_var);

            storeList(giftStoreName);
            giftvoucherBtn.setOnClickListener(this);
            giftvoucherAmtBtn.setOnClickListener(this);

            giftStoreName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String giftStoreItem = parent.getAdapter().getItem(position).toString();

                    // A change of store hides every part of the form, including the previous
                    // store's amount and type controls. The reply to the new details request shows
                    // again only the parts that store needs.
                    giftvoucherBtn.setVisibility(View.GONE);
                    giftvoucherAmt.setVisibility(View.GONE);
                    giftvoucherAmtTxt.setVisibility(View.GONE);
                    voucherType.setVisibility(View.GONE);
                    giftVoucherErrorlog.setVisibility(View.GONE);
                    voucherVar.setVisibility(View.GONE);
                    if(!giftStoreItem.equalsIgnoreCase("--Select Store--")){
                        giftVoucherAmtOnClick(giftStoreItem);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has an action; clicks on any other registered view fall through
        // and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.giftvoucher_btn:
                redeemVoucherOnClickApi();
                break;
                default:
        }
    }
    /**
     * Runs for the submit button. It does nothing at all if no customer id is stored. Otherwise it
     * checks the form in a fixed order and shows only the first failure: amount placeholder, empty
     * amount, non-digit amount, store placeholder, request type placeholder. For example, a
     * fixed-amount store whose spinner still shows the placeholder gets "Please select the Voucher
     * Amount". A variable amount of "12.5" fails the digit check.
     */
    private void redeemVoucherOnClickApi() {

        String giftvoucherAmtItem = "";
        customer = new SharedData(getContext()).getString("id");
        if(!customer.equalsIgnoreCase("")) {
            String giftStoreItem = giftStoreName.getSelectedItem().toString().trim();
            // A store with no request types leaves the spinner without a selection.
            String getVoucherType = voucherType.getSelectedItem() == null ? "--Select Request Type--" : voucherType.getSelectedItem().toString().trim();
            // The hidden voucherVar text holds the voucher kind saved from the details reply. If
            // it is neither "fixed" nor "variable", as before any details load, the amount stays
            // "" and the empty-amount message is shown.
            String voucherVarSet = voucherVar.getText().toString();
            if(voucherVarSet.equalsIgnoreCase("fixed")){
                giftvoucherAmtItem = giftvoucherAmt.getSelectedItem() == null ? "--Select Voucher Amount--" : giftvoucherAmt.getSelectedItem().toString().trim();
            }else if(voucherVarSet.equalsIgnoreCase("variable")){
                giftvoucherAmtItem = giftvoucherAmtTxt.getText().toString().trim();
            }
            if(giftvoucherAmtItem.equalsIgnoreCase("--Select Voucher Amount--")){
                giftVoucherErrorlog.setText("Please select the Voucher Amount");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }else if (giftvoucherAmtItem.trim().equalsIgnoreCase("")){
                giftVoucherErrorlog.setText("Please enter the Voucher Amount");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }else if (!checkNumber(giftvoucherAmtItem)){
                giftVoucherErrorlog.setText("Please enter only numeric[0-9] value.");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }
            else if(giftStoreItem.equalsIgnoreCase("--Select Store--")){
                giftVoucherErrorlog.setText("Please select the store");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }else if(getVoucherType.equalsIgnoreCase("--Select Request Type--")){
                giftVoucherErrorlog.setText("Please select the request type");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }
            else {

                giftVoucherErrorlog.setText("");
                giftVoucherErrorlog.setVisibility(View.GONE);
                // Both balances are static strings parsed as whole numbers, so they must hold
                // integer text. A value such as "150.50" makes parseInt throw
                // NumberFormatException.
                Integer redeemAmt = Integer.parseInt(Constant.TotalCashbackAmount);
                Integer rewardAmt = Integer.parseInt(Constant.TotalRewardsAmount);
                // Set before any popup is chosen, so even a refused request replaces whatever
                // store selection left here.
                myTaskParams = new String[]{giftStoreItem, giftvoucherAmtItem, customer, getVoucherType,getStoreId};
                // Only "Cashback" and "Rewards" lead to a popup. Any other request type ends here
                // with no message.
                if (getVoucherType.equalsIgnoreCase("Cashback")) {
                    // Example with the threshold of 100: a cashback balance of 80 gives the
                    // threshold popup. A balance of 250 with an amount of 500 gives "Incorrect
                    // Amount". A balance of 250 with an amount of 200 gives the confirmation
                    // popup.
                    if (redeemAmt < 100) {
                        String title = "Payment threshold not reached";
                        String msg = "You should have at least " +CommonMethod.getInstance().getSymbolicAmount(getActivity(), "100")+ " Payable Cashback to place a payment request. For any queries, mail us at wecare@giftshop.example";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                    } else if (Double.valueOf(giftvoucherAmtItem) > redeemAmt) {
                        String title = "Incorrect Amount";
                        String msg = "Your payable amount is less than the lowest amount voucher available for this store "+CommonMethod.getInstance().getSymbolicAmount(getActivity(), redeemAmt+"")+". Please try another store voucher";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, 0);
                    }  else {
                        // confirmation popup; dialogOk() sends the request
                        String title = "Confirm Request!";
                        String msg = "Voucher request for " +giftvoucherAmtItem+" , "+giftStoreItem+" will be completed in 7 business days. Please confirm if ok.";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, 101012);
                    }
                    Log.e("RedeemClick", "Step-2");
                } else if (getVoucherType.equalsIgnoreCase("Rewards")) {
                    // Same threshold and amount checks as the cashback branch, made against the
                    // reward balance instead.
                    if (rewardAmt < 100) {
                        String title = "Payment threshold not reached";
                        String msg = "You should have at least " +CommonMethod.getInstance().getSymbolicAmount(getActivity(), "100")+ " Payable Reward to place a payment request. For any queries, mail us at wecare@giftshop.example";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                    } else if (Double.valueOf(giftvoucherAmtItem) > rewardAmt) {
                        String title = "Incorrect Amount";
                        String msg = "Your payable amount is less than the lowest amount voucher available for this store "+CommonMethod.getInstance().getSymbolicAmount(getActivity(), String.valueOf(rewardAmt))+". Please try another store voucher)";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, -1);
                    }
                    else {
                        String title = "Confirm Request!";
                        String msg = "Voucher request for " +giftvoucherAmtItem+" , "+giftStoreItem+" will be completed in 7 business days. Please confirm if ok.";
                        PopUp.getInstance().show(getActivity(), title, msg, 1, 101012);
                    }
                }
            }
        }
    }

    /**
     * Checks connectivity first. When offline, only the network error is shown and no request is
     * sent. It relies on the most recent submit having stored five values in myTaskParams.
     */
    public void dialogOk(){
        if(NetworkStatus.getInstance().isConnected(getActivity())){
            redeemVoucherCallApi(myTaskParams);
        } else {
            new CommonMethod(getActivity()).showNetworkError();
        }
    }
    /**
     * Maps the five values by position. The request type, which is element 3, goes under the key
     * "store", and the store id goes under "storeId".
     */
    private void redeemVoucherCallApi(String[] params) {
        pDialog = new CustomProgressDialog(getContext());
        pDialog.show();

        String url = new Constant().redeemVoucherApi();
        Map<String, String> redeemParam = new HashMap<>();
        redeemParam.put("storeName", params[0]);
        redeemParam.put("amount", params[1]);
        redeemParam.put("customer", params[2]);
        redeemParam.put("store", params[3]);
        redeemParam.put("storeId", params[4]);
        APIManagerNew.newInstance(this).requestPost(url, redeemParam, new ICallback() {
            @Override
            public void onRecieve(String response) {
                // The dialog is closed before parsing, so a reply that is not valid JSON, or lacks
                // a field, only prints a stack trace and shows the user nothing.
                pDialog.dismiss();
                String cdata = response.trim();

                try {
                    JSONObject readerObj = new JSONObject(cdata);

                    // A "message" of "success" shows the text from the "responce" field with the
                    // gift-voucher result code. Any other message shows the "error" field.
                    if(readerObj.getString("message").equalsIgnoreCase("success")){
                        String title = "Gift Voucher";
                        String msg = readerObj.getString("responce");
                        PopUp.getInstance().show(getActivity(), title, msg,1,RedeemActivity.GIFT_VOUCHER_RESULT);
                        // Static flag left at 1 after a successful redeem, where any code that
                        // reads Constant can see it.
                        Constant.redeemTransferSuccess = 1;
                    }else {
                        String msg = readerObj.getString("error");
                        PopUp.getInstance().show(getActivity(), "Request fail", msg, 1, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Does nothing when no customer id is stored. Otherwise it replaces myTaskParams with the
     * store name and customer and requests that store's voucher details.
     */
    private void giftVoucherAmtOnClick(String giftStoreItem) {
        customer = new SharedData(getContext()).getString("id");
        if(!customer.equalsIgnoreCase("")) {
            if(giftStoreItem.equalsIgnoreCase("--Select Store--")){
                giftVoucherErrorlog.setText("Please select the store");
                giftVoucherErrorlog.setVisibility(View.VISIBLE);
            }else {
                myTaskParams = new String[]{giftStoreItem, customer};
                getVoucherAmtCallApi(myTaskParams);
            }
        }
    }
    /**
     * Expects params as store name then customer, the order giftVoucherAmtOnClick() builds. It
     * posts them under the keys "store" and "customer".
     */
    public void getVoucherAmtCallApi(String[] params) {
        pDialog = new CustomProgressDialog(getContext());
        pDialog.show();

        Map<String, String> gVocherParam = new HashMap<>();
        gVocherParam.put("customer", params[1]);
        gVocherParam.put("store", params[0]);

        String url = new Constant().getGiftVoucherStore();
        APIManagerNew.newInstance(this).requestPost(url, gVocherParam, new ICallback() {
            @Override
            public void onRecieve(String response) {
                Log.e("GiftVoucher", "Calling Last API ");
                pDialog.dismiss();
                String cdata = response.trim();
                Log.e("cdata",cdata);
                // A null model means the reply could not be turned into voucher details. The user
                // then sees a generic retry toast, and the form stays hidden.
                GiftVoucherAmount giftVoucherAmt = ModelManagerNew.getInstance().getGiftVoucherStore(cdata);
                if(giftVoucherAmt != null) {
                    getVoucherAmtResponce(giftVoucherAmt);
                }else{
                    Toast.makeText(getContext(),"We could not request from server. Please try again", Toast.LENGTH_LONG).show();
                }
            }

        });
    }
    /**
     * Rebuilds the form for the chosen store. The request types always go to their spinner. A
     * "variable" store shows the free amount field. A "fixed" store with at least one amount shows
     * a spinner of those amounts, with the placeholder first. On failure, only the server's error
     * text is shown.
     */
    private void getVoucherAmtResponce(GiftVoucherAmount giftVoucherAmt) {
        List<String> list = new ArrayList<>();
        list.add("--Select Voucher Amount--");
        if (giftVoucherAmt.getMessage().equalsIgnoreCase("success")) {
            GetGiftVoucherAmt getGVAmt = giftVoucherAmt.getGiftVoucher();
            ArrayList<GiftVoucherAmtAll> getGVAmtArr = getGVAmt.getGiftVoucher();
            ArrayList<GiftVoucherRedeemType> getGVReType = getGVAmt.getGiftVoucherRedeemType();
            voucherTypeSpinner(voucherType,getGVReType);
            String vAmt = "";
            // A type that is neither "variable" nor "fixed" shows neither amount control, but the
            // submit button is still shown below.
            if(getGVAmt.getVoucherType().equalsIgnoreCase("variable")){
                giftvoucherAmtTxt.setVisibility(View.VISIBLE);
            }
            if(getGVAmt.getVoucherType().equalsIgnoreCase("fixed")) {
                if(getGVAmtArr.size()>0) {
                    giftvoucherAmt.setVisibility(View.VISIBLE);
                    for (int i = 0; i < getGVAmtArr.size(); i++) {
                        vAmt = String.valueOf(getGVAmtArr.get(i).getAmount());
                        list.add(vAmt);
                    }
                    // The amount list starts with the placeholder, so nothing is preselected. This
                    // is what the "--Select Voucher Amount--" check in the submit path catches.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    giftvoucherAmt.setAdapter(dataAdapter);
                }
            }
            getStoreId = getGVAmt.getStoreId();
            giftvoucherAmtBtn.setVisibility(View.GONE);
            giftvoucherBtn.setVisibility(View.VISIBLE);
            giftVoucherErrorlog.setText("");
            // The voucher kind is stored in a view that stays hidden (it was set to GONE on store
            // change). The submit path reads it back to decide which amount control to read.
            voucherVar.setText(getGVAmt.getVoucherType());
        } else {
            giftVoucherErrorlog.setText(giftVoucherAmt.getError());
            giftVoucherErrorlog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is attached right away with only the placeholder. Store names are appended to
     * the same list object once the response arrives, and the adapter is told of them, so the
     * list must not be replaced.
     */
    public void storeList(final Spinner giftStoreName){
        // A new dialog replaces any previous reference in pDialog, so dismiss() and onError() can
        // only close the latest one.
        pDialog = new CustomProgressDialog(getContext());
        pDialog.show();
        final List<String> list = new ArrayList<>();
        list.add("--Select Store--");
        SharedData sharedData = new SharedData(getContext());
        // The stored country code selects the store list URL. If the URL is null, no request is
        // made, the dialog is closed and only the placeholder is listed.
        String getVoucherStoreUrl = new Constant().giftVoucherStores(sharedData.getString("getCountryCode"));
        if(getVoucherStoreUrl != null) {
            pDialog.show();
            // store names are appended to the adapter's list when the response arrives
            APIManagerNew.newInstance(this).requestGet(getVoucherStoreUrl, new ICallback() {
                @Override
                public void onRecieve(String response) {
                    // Parsing failure is detected by a null model. The raw reply text is then
                    // shown as a toast.
                    String cdata = response.trim();
                    giftVoucherStore gVst = ModelManagerNew.getInstance().getVoucherStore(cdata);
                    if (gVst != null) {
                        ArrayList<voucherStore> voucherStList = gVst.getGiftVoucherStores();
                        // Names are appended in reply order after the placeholder, which stays at
                        // position 0. The adapter is notified only when at least one store
                        // arrived.
                        if (voucherStList.size()>0) {
                            for (int i = 0; i < voucherStList.size(); i++) {
                                String stName = voucherStList.get(i).getStoreName();
                                list.add(stName);
                            }
                            ((ArrayAdapter<?>) giftStoreName.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getContext(), cdata, Toast.LENGTH_LONG).show();
                    }
                    // The dialog is closed in both branches, but only after the list is updated.
                    pDialog.dismiss();
                }

            });

        } else {
            pDialog.dismiss();
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        giftStoreName.setAdapter(dataAdapter);

    }
    /**
     * The list has no placeholder, so the first request type is selected as soon as the adapter is
     * set. Example: types ["Cashback", "Rewards"] preselect "Cashback". The spinner is given an
     * adapter and shown only when at least one type exists.
     */
    public void voucherTypeSpinner(final Spinner voucherType, ArrayList<GiftVoucherRedeemType> getGVReType){
        List<String> list = new ArrayList<>();
        Log.e("voucherTypeSpinner",String.valueOf(getGVReType.size()));
        if (getGVReType.size()>0) {
            for (int i = 0; i < getGVReType.size(); i++) {
                list.add(getGVReType.get(i).getRedeemType());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            voucherType.setAdapter(dataAdapter);
            voucherType.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Because matches() must cover the whole string, "250" passes, while "", "-5", "1.5" and "25a"
     * all fail. So amounts are whole numbers with at least one digit.
     */
    public Boolean checkNumber(String number){

        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }
    /**
     * pDialog is null until the first request starts, so the check avoids a NullPointerException
     * when an error arrives before then.
     */
    public void dismiss(){
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Left empty; this fragment handles its responses in the ICallback passed with each request.
     */
    @Override
    public void onRecieve(String response) {
    }

    @Override
    public void onRecieve(String response, int requestId) {
    }

    /**
     * A request of this tab that fails (e.g. no network) comes here: its dialog is closed.
     */
    @Override
    public void onError(String message) {
        // Closes only the dialog pDialog refers to at this moment, which is the most recently
        // started request's dialog.
        dismiss();
        // After detach there is no context for the toast.
        if (getContext() != null) {
            new CommonMethod(getContext()).showNetworkError();
        }
    }

}
