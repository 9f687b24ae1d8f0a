/*
 * Shows a country list built from JSON cached under "clist" and, once a country arrives through
 * onRecieve, posts it with device details and moves the user to the next screen. The post runs
 * inside the CollectDeviceInfo task and is tagged with callforapi. Its reply comes back through
 * onComplete, and myResponse stores values from it before choosing the next activity from values
 * in SharedData. The progress dialog opened in onRecieve stays up for that whole round trip. Once
 * myResponse runs, this activity finishes and is replaced.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synelio.adapter.CountryListAdapter;
import com.synelio.android.R;
import com.synelio.library.observablescrollview.ObservableRecyclerView;
import com.synelio.models.ModelManagerNew;
import com.synelio.models.countries.Country;
import com.synelio.services.APIManagerNew;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.services.ICallback;
import com.synelio.utils.CommonMethod;
import com.synelio.utils.CustomProgressDialog;
import com.synelio.utils.SharedData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryActivity extends BaseActivity implements AsyncTaskCompleteListener, ICallback {
    ObservableRecyclerView cList;
    ArrayList<String> countryList = new ArrayList<String>();
    RelativeLayout rootView;
    CustomProgressDialog customProgressDialog;
    Toolbar mTool;
    /**
     * Request id carried by the device post, so onComplete and onError act only on results that
     * carry this id.
     */
    final static int callforapi = 12122;
    SharedData sharedData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_country);
        sharedData = new SharedData(this);

        cList = (ObservableRecyclerView) findViewById(R.id.countrylist);
        rootView = (RelativeLayout) findViewById(R.id.root_view);

        cList.setLayoutManager(new LinearLayoutManager(this));

        mTool = (Toolbar) findViewById(R.id.toolbar);
        mTool.setTitle(" Country List");

        customProgressDialog = new CustomProgressDialog(this);

        // Needs mTool and cList already bound, so it has to run after the findViewById calls
        // above.
        manageStatusMargin();
        String countryListJson = sharedData.getString("clist");
        // The list is built from the cached JSON alone; no network request happens on this path.
        callAPI(countryListJson);
    }

    public void callAPI(String countryListJson) {

        // countryListJson must not be null, and getCountryList must return a non-null Country,
        // or this throws.
        Country countrylist = ModelManagerNew.getInstance().getCountryList(countryListJson.trim());

        CountryListAdapter clistAdapter=new CountryListAdapter(this, countrylist.country);

        cList.setAdapter(clistAdapter);
    }

    private void manageStatusMargin() {
        // Both parameter sets copy the toolbar's width and height; only their top margins differ
        // between the branches.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mTool.getLayoutParams());

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mTool.getLayoutParams());
        // Example with a 24px status bar and a 56px action bar: on Lollipop or later the toolbar
        // gets a 24px top margin and the list 112px; on older versions the toolbar gets 0 and the
        // list 80px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            lp2.setMargins(0, getStatusBarHeight(), 0, 0);
            lp1.setMargins(0, getActionBarSize()*2, 0, 0);


            mTool.setLayoutParams(lp2);
            cList.setLayoutParams(lp1);

        } else {

            lp2.setMargins(0, 0, 0, 0);
            lp1.setMargins(0, getActionBarSize()+getStatusBarHeight(), 0, 0);

            mTool.setLayoutParams(lp2);
            cList.setLayoutParams(lp1);

        }

    }

    @Override
    public void onComplete(String response) {

    }

    /**
     * The dialog shown here is dismissed at the end of myResponse, or by onError if the post fails.
     */
    @Override
    public void onRecieve(String param) {
        customProgressDialog.show();
        new CollectDeviceInfo(param).execute();
    }

    @Override
    public void onComplete(String response, int requestId) {
        // Replies to any other request id are ignored here.
        if(requestId==callforapi){
            myResponse(response);
        }
    }




    /**
     * Stores whatever the reply carries and then always navigates, even when the reply is empty or
     * fails to parse. result must not be null, because trim is called on it first.
     */
    public void  myResponse(String result) {
        String resString = result.trim();
        JSONObject reader;
        SharedData getSharedData = new SharedData(this);

        if (!resString.equalsIgnoreCase("")) {
            try {
                reader = new JSONObject(resString);
                // getString throws JSONException if "message" is missing; the catch then also
                // skips the two CommonMethod calls, but navigation below still runs.
                if(reader.getString("message").equalsIgnoreCase("devicesuccess")) {


                    // optString yields an empty string rather than throwing when "country" is
                    // absent, so an empty code can be saved.
                    String getCountryCode = reader.optString("country");
                    sharedData.SaveString("getCountryCode", getCountryCode);
                }else if(reader.getString("message").equalsIgnoreCase("success")){

                    // A "success" reply puts both payable totals in static Constant fields and
                    // saves the api key; any of these keys missing throws and lands in the catch.
                    Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                    Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                    String apikey = reader.get("api_key").toString();
                    getSharedData.SaveString("api_key", apikey);

                }
                CommonMethod.getInstance(this).setScreen(this,reader);

                CommonMethod.getInstance(this).setVariable(this,reader);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Intent intent;

        SharedData sharedData = new SharedData(this);
        String getDeviceID = getSharedData.getString("getDeviceId");
        String getCustomerID = getSharedData.getString("id");


        // Checks run in order and the first match wins. For example, with no "mvno" and an empty
        // "getDeviceId", the intro screen opens even if a customer id is stored.
        if (!sharedData.getString("mvno").equalsIgnoreCase("")) {
            intent = new Intent(this, MobileNoFarification.class);
        } else if (getDeviceID.equalsIgnoreCase("")) {
            intent = new Intent(this, IntroActivity.class);
            // Copies the stored "imei" into "getDeviceId", so the next pass through this chain
            // skips the intro branch.
            String imeino = sharedData.getString("imei");
            sharedData.SaveString("getDeviceId", imeino);
        } else if (getCustomerID.equalsIgnoreCase("")) {
            // Static flags set here are read by the next screen, not by this activity.
            Constant.reg_screen_id = 0;
            intent = new Intent(this, RegistrationActivity.class);
        } else if (getSharedData.getString("firstcat").equalsIgnoreCase("")) {
            Constant.openHomeFromSplash = 1;
            intent = new Intent(CountryActivity.this, CategoryActivity.class);
        } else {
            Constant.openHomeFromSplash = 1;
            intent = new Intent(CountryActivity.this, HomeActivity.class);
        }
        // Closes the dialog opened in onRecieve before this activity is replaced.
        customProgressDialog.dismiss();
        startActivity(intent);
        CountryActivity.this.finish();


    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onError(String msg, int requestId) {
        // A failed post closes the dialog and keeps the user on this screen, so a country can be
        // picked again.
        if (requestId == callforapi) {
            customProgressDialog.dismiss();
            new CommonMethod(this).showNetworkError();
        }
    }


    /**
     * Background task that keeps the chosen country and sends it with the device details; each
     * call to onRecieve creates a new one.
     */
    class CollectDeviceInfo extends AsyncTask<Void, Void, Void> {
        String newparam="";

        public CollectDeviceInfo(String country){
            newparam=country;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String url = Constant.instance().storeDeviceData();
            HashMap<String,String> params;

            // Chooses which device-info collector to use based on whether the API level is 23 (M)
            // or above.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                params = new CommonMethod(CountryActivity.this).getDeviceInfoM();

            }else{

                params = new CommonMethod(CountryActivity.this).getDeviceInfo();

            }
            // The country is added after the map is built, so it replaces any "country" entry the
            // collector already put there.
            params.put("country",newparam.trim());
            // Called on the task's worker thread; the outcome comes back through onComplete or
            // onError with callforapi.
            APIManagerNew.getInstance().requestPost(CountryActivity.this,url,params,callforapi);
            return null;
        }
    }

}
