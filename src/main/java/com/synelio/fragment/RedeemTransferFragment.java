/*
 * Shows a bank-transfer form for redeeming cashback, fills it from saved preferences, and checks
 * each field in a fixed order when the transfer button is pressed. The first failing check writes
 * a message to the error label and focuses that field. If every check passes, the form values are
 * stored in Value and a popup either asks for confirmation or reports that the payable cashback is
 * below 100. dialogOkClick then posts Value to the bank-transfer URL while a progress dialog
 * shows. responseFromApi closes that dialog, updates the shared cashback and reward totals, and
 * reports the result.
 */
package com.synelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.PopUp;
import com.synelio.utils.SharedData;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RedeemTransferFragment extends BaseFragment {

    /**
     * Argument key for a vertical scroll offset that onCreateView applies after the first layout.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    TextView redeemAmount;
    EditText nameonbank,bankName, branchcode, accountnumber, ifsc;
    Button transferBtn;
    String amt;
    RelativeLayout relSuccess;
    /**
     * Used only to save "tamount" after a successful transfer; getSharedData is a second
     * SharedData over the same activity and handles every other key.
     */
    SharedData sharedData;
    CustomProgressDialog pDialog;
    /**
     * Filled in the order amount, customer, bank, holder name, branch, account number, IFSC;
     * callAPI reads it by index, so this order must not change.
     */
    String[] Key = null;
    String[] Value = null;
    TextView i_errorlog;
    SharedData getSharedData;
    String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_redeem_banktransfer_fragment, container, false);
        final ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        Activity parentActivity = getActivity();
        sharedData=new SharedData(parentActivity);
        // Scroll restoring and touch interception are set up only when the host activity
        // implements the scroll callbacks; otherwise the scroll view gets no callbacks at all.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified offset after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // The scroll waits for a global layout because scrolling before layout has no
                // content height to scroll into.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }
            Log.d("BankT","Bank");

            scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);

        }

        getSharedData=new SharedData(getActivity());
        redeemAmount=(TextView)view.findViewById(R.id.redeem_amount);
        nameonbank=(EditText)view.findViewById(R.id.nameonbank);
        bankName=(EditText)view.findViewById(R.id.bankName);
        branchcode=(EditText)view.findViewById(R.id.branchcode);
        accountnumber=(EditText)view.findViewById(R.id.accountnumber);
        ifsc=(EditText)view.findViewById(R.id.ifsc);
        transferBtn=(Button)view.findViewById(R.id.transfer_btn);
        i_errorlog=(TextView)view.findViewById(R.id.errorlog);

        // The amount shown comes from the shared Constant value, and the click handler later reads
        // it back from this view as amt.
        redeemAmount.setText(Constant.TotalCashbackAmount);

        // Restores whatever was saved on the last press of the transfer button, including entries
        // that then failed validation.
        nameonbank.setText(getSharedData.getString("bank_name"));
        bankName.setText(getSharedData.getString("bank"));
        branchcode.setText(getSharedData.getString("brcode"));
        accountnumber.setText(getSharedData.getString("account"));
        ifsc.setText(getSharedData.getString("ifscno"));

        transferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty customer id makes the click do nothing, with no message shown.
                String getCustomerID = getSharedData.getString("id");
                amt=redeemAmount.getText().toString();

                if(!getCustomerID.equalsIgnoreCase("")){
                    String nameOfHolder=nameonbank.getText().toString();

                    String bankOfName=bankName.getText().toString();

                    String brcode=branchcode.getText().toString();

                    String accNumber=accountnumber.getText().toString();

                    String ifscNo=ifsc.getText().toString();

                    // The fields are saved before validation, so the user's text survives even
                    // when a check below rejects it.
                    getSharedData.SaveString("bank_name", nameOfHolder);
                    getSharedData.SaveString("bank", bankOfName);
                    getSharedData.SaveString("brcode", brcode);
                    getSharedData.SaveString("account", accNumber);
                    getSharedData.SaveString("ifscno", ifscNo);

                    // Checks run holder name, bank name, branch, account number, then IFSC; each
                    // field is first tested for empty and then against its pattern, and only the
                    // first failure is reported.
                    if (nameOfHolder.equalsIgnoreCase("")) {

                        i_errorlog.setText("Please enter name on your back account.");
                        i_errorlog.setVisibility(View.VISIBLE);
                        nameonbank.requestFocus();
                        nameonbank.setSelection(nameonbank.getText().length());
                    } else {
                        // Names may hold only letters and spaces, so "Ravi Kumar" passes while
                        // "D'Souza" or "Ravi2" fails.
                        if (!checkName(nameOfHolder.trim())) {
                            i_errorlog.setText("Please enter only alphabetic characters.");
                            i_errorlog.setVisibility(View.VISIBLE);
                            nameonbank.requestFocus();
                            nameonbank.setSelection(nameonbank.getText().length());
                        } else {
                            if (bankOfName.equalsIgnoreCase("")) {

                                i_errorlog.setText("Please enter name of your bank account.");
                                i_errorlog.setVisibility(View.VISIBLE);
                                bankName.requestFocus();

                            } else {

                                //checkName
                                if (!checkName(bankOfName.trim())) {
                                    i_errorlog.setText("Please enter only alphabetic characters.");
                                    i_errorlog.setVisibility(View.VISIBLE);
                                    bankName.requestFocus();
                                    bankName.setSelection(bankName.getText().length());
                                } else {

                                    if (brcode.equalsIgnoreCase("")) {

                                        i_errorlog.setText("Please enter valid bank branch name.");
                                        i_errorlog.setVisibility(View.VISIBLE);
                                        branchcode.requestFocus();

                                    } else {

                                        //checkNameNumber
                                        if (!checkNameNumber(brcode.trim())) {
                                            i_errorlog.setText("Please enter alphabets and numbers only.");
                                            i_errorlog.setVisibility(View.VISIBLE);
                                            branchcode.requestFocus();
                                            branchcode.setSelection(branchcode.getText().length());

                                        } else {

                                            if (accNumber.equalsIgnoreCase("")) {

                                                i_errorlog.setText("Please enter valid account number.");
                                                i_errorlog.setVisibility(View.VISIBLE);
                                                accountnumber.requestFocus();
                                            } else {

                                                if (!checkNumber(accNumber.trim())) {

                                                    i_errorlog.setText("Please enter only numeric characters.");
                                                    i_errorlog.setVisibility(View.VISIBLE);
                                                    accountnumber.requestFocus();
                                                    accountnumber.setSelection(accountnumber.getText().length());
                                                } else {

                                                    // checkNumber has already confirmed digits only, so
                                                    // this test fails only on length: 9 digits fails,
                                                    // while 10 to 20 digits pass.
                                                    if (!checkAcc(accNumber.trim())) {

                                                        i_errorlog.setText("Please enter valid account no.");
                                                        i_errorlog.setVisibility(View.VISIBLE);
                                                        accountnumber.requestFocus();
                                                        accountnumber.setSelection(accountnumber.getText().length());
                                                    } else {
                                                        if (ifscNo.equalsIgnoreCase("")) {
                                                            i_errorlog.setText("Please enter valid IFSC code.");
                                                            i_errorlog.setVisibility(View.VISIBLE);
                                                            ifsc.requestFocus();
                                                        } else{
                                                            // The IFSC must be exactly 11 letters or digits;
                                                            // "ABCD0123456" passes, while 10 characters or a
                                                            // hyphen fails.
                                                            if (!checkIFSC(ifscNo.trim())) {

                                                                i_errorlog.setText("Please enter only 11 digit alphanumeric characters.");
                                                                i_errorlog.setVisibility(View.VISIBLE);
                                                                ifsc.requestFocus();
                                                                ifsc.setSelection(ifsc.getText().length());
                                                            } else {
                                                                Key = new String[]{"amount", "customer", "bank", "accHolderName", "branchName", "accountNo", "ifscCode"};
                                                                Value = new String[]{amt, getCustomerID, bankOfName, nameOfHolder, brcode, accNumber, ifscNo};


                                                                //show dialog
                                                                if(Integer.valueOf(Constant.TotalCashbackAmount)>=100) {
                                                                    String title="Confirm Payment!";
                                                                    String msg = "Bank transfer will be processed within 7 business days, instant payment is not available currently. Please confirm if ok.";
                                                                    // 101010 is the same number callAPI passes to
                                                                    // requestPost for the transfer request.
                                                                    PopUp.getInstance().show(getActivity(), title, msg, 2, 101010);
                                                                }else{
                                                                    String title="Payment threshold not reached";
                                                                    String msg="You should have at least Rs.100 Payable Cashback to place a payment request. " +
                                                                            "For any queries, mail us at help@store.example";
                                                                    PopUp.getInstance().show(getActivity(),title,msg,2,0);

                                                                }

                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }

                }



            }
        });


        return view;
    }


    /**
     * Every exception from callAPI is caught and only printed, so a failure leaves the screen as
     * it was with no message to the user.
     */
    public void dialogOkClick()
    {
        try{
            callAPI();
        }

        catch (IllegalStateException ex){
            ex.printStackTrace();
        }

        catch (NullPointerException npex){
            npex.printStackTrace();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Value must have been filled by a full validation pass in the click handler; if it is still
     * null, the first put throws a NullPointerException, which dialogOkClick catches.
     */
    void callAPI() throws Exception {

        String url = new Constant().getBankTransfer();
        HashMap<String, String> prm = new HashMap<>();
        prm.put("amount", Value[0]);
        prm.put("customer", Value[1]);
        prm.put("bank", Value[2]);
        prm.put("accHolderName", Value[3]);
        prm.put("branchName", Value[4]);
        prm.put("accountNo", Value[5]);
        prm.put("ifscCode", Value[6]);

        Log.d("url", "-------");
        Log.d("url", url);
        Log.d("url", Value[0]);
        Log.d("url", Value[1]);
        Log.d("url", Value[2]);
        Log.d("url", Value[3]);
        Log.d("url", Value[4]);
        Log.d("url", Value[6]);

        Log.d("url", "-----------");

        // The progress dialog is created before the request is sent and shown after it, so dismiss
        // in responseFromApi has a dialog to close.
        pDialog = new CustomProgressDialog(getActivity());
        APIManagerNew.getInstance().requestPost(getActivity(), url, prm,101010);
        pDialog.show();
    }


    /**
     * Any reply whose "message" is not "fail" (in any letter case) counts as success, and the
     * message text becomes the popup body.
     */
    public void responseFromApi(String data) {
        Log.d("BankT","Yes");
        Log.d("BankT",data);
        dismiss();
        try {
            JSONObject reader = new JSONObject(data);
            if (!reader.getString("message").equalsIgnoreCase("fail")) {
                // The new payable totals replace the shared Constant values, so the amount shown
                // on this and other screens changes after a successful transfer.
                Constant.TotalCashbackAmount=reader.getString("cashbackPayableAmount");
                Constant.TotalRewardsAmount=reader.getString("rewardsPayableAmount");
                String title="Transfer Request Sent ";
                String msg=reader.getString("message");

                Constant.redeemTransferSuccess=1;
                PopUp.getInstance().show(getActivity(),title,msg,1,0);

                //Send GA
                GaTracking.getInstance().sendEvent(getActivity(),"Redeem","RedeemTransfer","RedeemSuccess");
                //Send MAT
                MatTracking.getInstance().eventRedeem(getActivity(),amt);

                // Both totals must parse as whole numbers; for example "120" and "30" save "150"
                // as tamount, while "12.5" throws into the catch below and tamount keeps its old
                // value after the popup and tracking have already run.
                int amount = Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount);

                sharedData.SaveString("tamount",""+amount);
            }
            else{
                String title="Request fail ";
                String msg=reader.getString("error");
                // A JSON reply without "error" or "message" throws inside getString, so no popup
                // is shown and the exception is only printed.
                PopUp.getInstance().show(getActivity(),title,msg,1,-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * The null check makes this a no-op when callAPI never created a dialog.
     */
    public void dismiss(){
        if (pDialog != null ){
            pDialog.dismiss();
        }
    }

    public Boolean checkName(String name) {
        // The + quantifier rejects an empty string, and matches() requires the whole text to fit
        // the pattern.
        Pattern pattern = Pattern.compile("[a-zA-Z ]+");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    public Boolean checkNameNumber(String name) {
        // Like checkName, but digits are allowed too, so "MG Road 2" passes as a branch.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9 ]+");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    public Boolean checkIFSC(String ifscCode) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{11}");
        Matcher matcher = pattern.matcher(ifscCode);
        return matcher.matches();
    }

    public Boolean checkAcc(String accountNumber) {
        // For example, 1234567890 (10 digits) passes, while 21 digits fails.
        Pattern pattern = Pattern.compile("[0-9]{10,20}");
        Matcher matcher = pattern.matcher(accountNumber);
        return matcher.matches();
    }

    public Boolean checkNumber(String number) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }
}
