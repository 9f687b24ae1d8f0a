/*
 * Asks the user for a mobile number and, once the number passes the checks, requests a one-time
 * code for it for the stored customer. A number is accepted only if it is 6 to 14 characters long
 * and all digits. While the request is pending, the button is swapped for a spinner. A success
 * reply opens MobileNoVerify with the number. Any other reply, an error or unparseable JSON
 * restores the button, and a non-success reply also shows the server text on the field. Only the
 * untagged callbacks do anything here, and the back button is disabled.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.synelio.android.R;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.GaTracking;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.SharedData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNoFarification extends AppCompatActivity implements AsyncTaskCompleteListener{

    EditText mobileNo;
    EditText mobileCountryCode;
    Button Continue;
    String mobile,getCustomerID;
    SharedData sharedData;
    ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mobileno);

        sharedData= new SharedData(this);
        getCustomerID=sharedData.getString("id");
        mobileNo=(EditText)findViewById(R.id.monbileno);
        mobileCountryCode=(EditText)findViewById(R.id.mobile_country_code);
        Continue=(Button)findViewById(R.id.mcontinue);
        progressBar=(ProgressBar)findViewById(R.id.progres);
        mobileCountryCode.setText(sharedData.getString("mobileCountryCode"));

        progressBar.setVisibility(View.GONE);
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Written on every tap, before any checks, so the mvno key is non-empty even when
                // the entry is rejected. A sent request then replaces it with the number itself.
                sharedData.SaveString("mvno", "Yes");
                mobile=mobileNo.getText().toString().trim();
                if (mobile !="" && mobile!=null)
                {
            // Lengths 6 to 14 pass: "98765" (5) is rejected, while "9876543210" (10) goes on to
            // the digit check.
            if(mobile.length()>5 && mobile.length()<15)
            {
            // A length-valid entry with any non-digit, such as "+91987" or "12 345", fails here
            // and gets the invalid-number message.
            if (checkNameNumber(mobile)) {
                String otpUrl = Constant.instance().getOTP(getCustomerID, mobile);
                APIManagerNew.getInstance().requestGet(MobileNoFarification.this, otpUrl);
                sharedData.SaveString("mvno", mobile);
                progressBar.setVisibility(View.VISIBLE);
                Continue.setVisibility(View.GONE);
            }
            else
            {
                mobileNo.setError("Please enter valid mobile no.");
            }
            }
            else
            {
                mobileNo.setError("Please enter correct number of digits.");
            }
            }
            }
        });
        GaTracking.getInstance().ga_screenView(this,"Verify MobileNo Screen");
    }
    /**
     * Returns true only when the whole string is one or more ASCII digits; the empty string does
     * not match.
     */
    public Boolean checkNameNumber(String number){
        Pattern pattern=Pattern.compile("[0-9]+");
        Matcher matcher=pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Left empty so the back button cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onComplete(String response, int requestId) {

    }

    @Override
    public void onError(String msg, int requestId) {

    }

    @Override
    public void onError(Exception ex) {
        // Restores the button and hides the spinner so the user can try again.
        progressBar.setVisibility(View.GONE);
        Continue.setVisibility(View.VISIBLE);
        new CommonMethod(this).showNetworkError();
    }

    @Override
    public void onComplete(String response) {

        try {
            JSONObject reader = new JSONObject(response.trim());
            // On a non-success reply, the server's "response" text is shown as the field error and
            // the button returns. Unparseable JSON is handled as a failed request.
            if (reader.optString("message").equalsIgnoreCase("success")) {
                // The number is passed on to the verification screen, which opens in place of this
                // one.
                Intent intent = new Intent(this, MobileNoVerify.class);
                intent.putExtra("mvno", mobile);
                startActivity(intent);
                finish();
            } else {
                mobileNo.setError(reader.optString("response"));
                progressBar.setVisibility(View.GONE);
                Continue.setVisibility(View.VISIBLE);
            }


        }
        catch (JSONException e)
        {
            e.printStackTrace();
            onError(e);
        }

    }
}
