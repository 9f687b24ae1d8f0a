/*
 * Starts phone-number login as soon as the screen is created, then handles the verification reply
 * for VERIFY_PHONE_REQUEST_ID. A success reply stores verification flags, the cashback and rewards
 * totals, an optional bonus marker and contest texts, then opens CategoryActivity and closes this
 * screen. An error message, unparseable JSON or a failed request restarts phone login.
 */
package com.synelio.screen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.accountkit.ui.LoginType;
import com.synelio.android.R;
import com.synelio.services.AsyncTaskCompleteListener;
import com.synelio.services.Constant;
import com.synelio.utils.CommonMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class DummyActivity extends BaseActivity implements AsyncTaskCompleteListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dummy);
        // The verification reply that follows is handled in onComplete(String, int); the other two
        // callbacks do nothing.
        onLogin(LoginType.PHONE);
	}

	@Override
	public void onComplete(String response) {

	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onComplete(String response, int requestId) {

        if (requestId == VERIFY_PHONE_REQUEST_ID) {

            String resString = response.trim();
            if (resString != null) {
                try {
                    // The progress dialog is dismissed before parsing, so it is already gone if a
                    // JSONException sends the flow back to login.
                    pDialog.dismiss();
                    JSONObject reader = new JSONObject(resString);
                    if (reader.getString("message").equalsIgnoreCase("success")) {
                        sharedData.SaveString("mvno", "");
                        sharedData.SaveString("already", "verified");

                        Constant.TotalCashbackAmount = reader.getString("cashbackPayableAmount");
                        Constant.TotalRewardsAmount = reader.getString("rewardsPayableAmount");
                        // Both totals are parsed as integers and summed, so "120" and "30" store
                        // tamount "150". The two strings also stay in Constant, where
                        // HomeActivity.onResume passes them to getAmount.
                        int amount= Integer.parseInt(Constant.TotalCashbackAmount) + Integer.parseInt(Constant.TotalRewardsAmount) ;
                        sharedData.SaveString("tamount",""+amount);
                        String getReceiBonus = reader.getJSONObject("Customer").getString("getBonus");
                        // Any value other than "No", compared without case, goes into
                        // Constant.getReceiBonus. HomeActivity.onResume then shows the
                        // joining-bonus popup once and clears it.
                        if (!getReceiBonus.equalsIgnoreCase("No")) {
                            Constant.getReceiBonus = getReceiBonus;
                        }
                        JSONObject readerContest = reader.getJSONObject("contest");
                        // Contest texts are saved only when the nested status is success;
                        // otherwise the earlier saved values stay. optString stores an empty
                        // string for a missing field, and HomeActivity.showImage later reads these
                        // keys.
                        if (readerContest.getString("status").equalsIgnoreCase("success")) {
                            sharedData.SaveString("joiningBonusmessage", readerContest.optString("joiningBonusmessage"));
                            sharedData.SaveString("redeemTitle", readerContest.optString("redeemTitle"));
                            sharedData.SaveString("redeemMesg", readerContest.optString("redeemMesg"));
                            sharedData.SaveString("contestTitle", readerContest.optString("contestTitle"));
                            sharedData.SaveString("contestMesg", readerContest.optString("contestMesg"));
                            sharedData.SaveString("contestStoreId", readerContest.optString("storeId"));

                        }
                                    Intent intent = new Intent(DummyActivity.this, CategoryActivity.class);
                                    // REORDER_TO_FRONT brings an existing CategoryActivity forward
                                    // instead of stacking a new one, and finish removes this
                                    // screen from the back stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();

                    } else {
                        String toastMessage = reader.getString("error");
                        Toast.makeText(DummyActivity.this, toastMessage, Toast.LENGTH_LONG).show();
                        // On failure the server's error text is shown and phone login starts
                        // again, as after an unreadable reply or a failed request. The user stays
                        // here until a success arrives.
                        onLogin(LoginType.PHONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new CommonMethod(DummyActivity.this).showNetworkError();
                    onLogin(LoginType.PHONE);
                }
            }
        }
	}

	@Override
	public void onError(String msg, int requestId) {
        // Failures reported under any other request id are ignored.
        if (requestId == VERIFY_PHONE_REQUEST_ID) {
            pDialog.dismiss();
            new CommonMethod(DummyActivity.this).showNetworkError();
            onLogin(LoginType.PHONE);
        }
	}
}
