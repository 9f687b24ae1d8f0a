/*
 * Verifies a phone number with a one-time code. The code arrives in the launching intent under
 * "code" and is submitted by itself after two seconds, or it is typed and sent with Continue.
 * callAPI builds the request on a worker thread and posts it through APIManagerNew, passing this
 * activity as the listener, so the replies arrive in the onComplete and onError overloads. The
 * one-argument onComplete handles the verify reply, while the request-coded overload handles a
 * resend and restarts the sixty-second countdown. While a request is pending the progress bar
 * replaces Continue, and Continue comes back on a reply, on an error or on the empty-code toast.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.synelio.android.R;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNoVerify extends AppCompatActivity implements View.OnClickListener,AsyncTaskCompleteListener{

    Button Continue;
    CountDownTimer countDownTimer;
    TextView resend,change;
    /**
     * otpno is written on the UI thread in callAPI and then read by the worker thread that callAPI
     * starts, so it always holds the code of the latest submission.
     */
    String otpno,getCustomerID,mobile;
    SharedData sharedData;
    ProgressBar progressbar;
    EditText mobileNo;
    TextView mWaittext;
    /**
     * Request code that tags the resend GET so that its reply reaches onComplete(String, int)
     * instead of the verify handler.
     */
    final int resedno=2121;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mobileverify);
        sharedData=new SharedData(this);
        Continue=(Button)findViewById(R.id.mcontinue);
        mWaittext=(TextView)findViewById(R.id.waittext);
        mobileNo=(EditText)findViewById(R.id.monbileno);
        resend=(TextView)findViewById(R.id.resend);
        change=(TextView)findViewById(R.id.change);
        // The customer id is read once here and reused by every verify URL and resend URL this
        // screen builds.
        getCustomerID=sharedData.getString("id");
        progressbar=(ProgressBar)findViewById(R.id.progressbr);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // A code passed in the extras fills the field and is submitted after 2000 ms by a
            // Handler created on the main thread, with no tap needed.
            otpno=bundle.getString("code");
            if(otpno!=null) {
                mobileNo.setText(otpno);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callAPI(otpno);
                    }
                }, 2000);
            }
            mobile=bundle.getString("mvno");
        }
        // The stored "mvno" is used when there are no extras or they lack it; the verify thread
        // reads "mvno" from storage again rather than this field.
        if (mobile == null) {
            mobile=sharedData.getString("mvno");
        }
        Log.d("otpverify","onCreate: "+otpno);
        Continue.setOnClickListener(this);
        change.setOnClickListener(this);
        resend.setOnClickListener(this);
        // The countdown starts on entry, so countDownTimer is already set when resendClick or
        // onComplete cancels it.
        startCountdown();
        GaTracking.getInstance().ga_screenView(this,"MobileNo Verified Screen");
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

        switch (id){
            case R.id.mcontinue:
                continueClick();
                break;
            case R.id.resend:
                resendClick();
                break;
            case R.id.change:
                changeClick();
                break;
        }
    }

    /**
     * An empty code means "read the typed field"; any other value is submitted as is, and code
     * must not be null. The spinner replaces Continue until a reply or an error arrives or the
     * empty-code toast restores it.
     */
    public void callAPI(final String code){

        progressbar.setVisibility(View.VISIBLE);
        Continue.setVisibility(View.GONE);
        // The empty string is the signal from continueClick to read the typed field; any other
        // value, such as the auto-filled intent code, is sent unchanged.
        if(code.equalsIgnoreCase("")) {
            otpno = mobileNo.getText().toString();
        }else{
            otpno=code;
        }

        // The device lookup and the network call run off the main thread, and results return only
        // through the listener callbacks or runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String mobile=sharedData.getString("mvno");
                String getReceiverKey=sharedData.getString("ReceiverKey");
                HashMap<String, String> data;
                // API 23 and higher use getDeviceInfoM, older releases use getDeviceInfo, and only
                // the "DeviceId" entry of the map is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    data = new CommonMethod(MobileNoVerify.this).getDeviceInfoM();
                else
                    data = new CommonMethod(MobileNoVerify.this).getDeviceInfo();

                String getDeviceId = data.get("DeviceId");

                String verifyUrl = Constant.instance().verifyOTP(getCustomerID, mobile,otpno);

                HashMap<String, String> OTPParams = new HashMap<>();
                OTPParams.put("mobile", mobile);
                OTPParams.put("customer", getCustomerID);
                OTPParams.put("receiverKey", getReceiverKey);
                OTPParams.put("getDeviceId", getDeviceId);
                OTPParams.put("otpValue", otpno);

                // A blank code never reaches the server; the UI is restored and the user is asked
                // to enter a code.
                if(!otpno.equalsIgnoreCase(""))
                    APIManagerNew.getInstance().requestPost(MobileNoVerify.this, verifyUrl,OTPParams);
                else {
                    // views and toasts must be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressbar.setVisibility(View.GONE);
                            Continue.setVisibility(View.VISIBLE);
                            Toast.makeText(MobileNoVerify.this,"Please enter valid code",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }


    void continueClick(){
        callAPI("");
    }

    void resendClick(){
        progressbar.setVisibility(View.VISIBLE);
        Continue.setVisibility(View.GONE);
        // The resend toast shows right away, before any reply. The timer is cancelled now and
        // started again only by onComplete(String, int), so the onError(String, int) path leaves
        // the countdown stopped.
        String otpUrl = Constant.instance().getOTP(getCustomerID, mobile);
        APIManagerNew.getInstance().requestGet(this,otpUrl,resedno);
        Toast.makeText(this,"Code resent & valid for 5 mins",Toast.LENGTH_LONG).show();
        countDownTimer.cancel();
    }

    void changeClick(){
        Intent intent=new Intent(this,MobileNoFarification.class);
        // CLEAR_TOP returns to an existing MobileNoFarification instance in the task and finishes
        // every activity above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    void startCountdown(){
        // Sixty seconds with one-second ticks. The text shows whole seconds left, so 45500 ms
        // remaining prints "45". onFinish is empty, so the last tick's value stays on screen.
        countDownTimer=new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mWaittext.setText(""+((millisUntilFinished/1000)));
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void onComplete(String response) {
        progressbar.setVisibility(View.GONE);
        Continue.setVisibility(View.VISIBLE);
        String resString=response.trim();
        Log.e("Mobile",resString);
        if(resString!=null){
            try {
                JSONObject reader =new JSONObject(resString);
                String message=reader.getString("message");
                // On "success" the stored number is cleared and "already" is set to "verified"
                // before the amounts and contest data are read.
                if(message.equalsIgnoreCase("success")){
                    sharedData.SaveString("mvno","");
                    sharedData.SaveString("already","verified");
                    Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                    Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                    // Both amounts must be integer strings: "120" and "30" are stored as tamount
                    // "150". A non-integer value throws NumberFormatException, which the
                    // JSONException handler below does not catch.
                    int amount = Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount);
                    sharedData.SaveString("tamount", amount + "");
                    JSONObject Customer=reader.getJSONObject("Customer");
                    String getReceiBonus = Customer.getString("getBonus");
                    // The bonus is recorded only when the server sends something other than "No",
                    // and the comparison ignores case.
                    if(!getReceiBonus.equalsIgnoreCase("No")) {
                        Constant.getReceiBonus = getReceiBonus;
                    }
                    JSONObject readerContest=reader.getJSONObject("contest");
                    String contest_status=readerContest.getString("status");
                    // Contest texts are saved only when the contest status is success; optString
                    // stores "" for any missing key.
                    if(contest_status.equalsIgnoreCase("success")){
                        sharedData.SaveString("joiningBonusmessage", readerContest.optString("joiningBonusmessage"));
                        sharedData.SaveString("redeemTitle", readerContest.optString("redeemTitle"));
                        sharedData.SaveString("redeemMesg", readerContest.optString("redeemMesg"));
                        sharedData.SaveString("contestTitle", readerContest.optString("contestTitle"));
                        sharedData.SaveString("contestMesg", readerContest.optString("contestMesg"));
                        sharedData.SaveString("contestStoreId", readerContest.optString("storeId"));
                    }
                    Intent intent=new Intent(this,CategoryActivity.class);
                    // REORDER_TO_FRONT brings an existing CategoryActivity forward instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    // The timer is cancelled before finish so that no more ticks write to this
                    // screen's views.
                    countDownTimer.cancel();
                    finish();
                }else{

                    //creates error message on Edittext
                    String response_error=reader.getString("response");
                    mobileNo.setError(response_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete(String str, int requestedCode) {
        progressbar.setVisibility(View.GONE);
        Continue.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void onError(Exception e) {
        progressbar.setVisibility(View.GONE);
        Continue.setVisibility(View.VISIBLE);
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onError(String msg, int requestedCode) {
        // Both error paths share one handler; onError(Exception) never reads its argument, so
        // passing null is harmless there.
        onError((Exception) null);
    }
}
