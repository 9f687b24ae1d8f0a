/*
 * Asks the user to rate the app, showing the prompt only until they either rate or decline.
 * rateAPP rebuilds the dialog and shows it only while the "rateApp" preference is empty. Rate now
 * opens the store listing through CommonMethod and No thanks declines; both store "1" so the
 * prompt stays hidden, while Later just dismisses, so the next call shows it again.
 */
package com.synelio.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.android.R;

public class RateAppPopUp implements View.OnClickListener {
    private static RateAppPopUp customPopup;
    Button btnRateNow, btnNoThanks, btnLater;
    TextView txtTitle, txtMsg;
    Context ctx;
    String rateOurAppTitle = "RATE OUR APP *****";
    Boolean rateAPP = false;
    private Dialog dialog;

    RateAppPopUp() {
    }

    public static RateAppPopUp getInstance() {
        if (customPopup == null) {
            customPopup = new RateAppPopUp();
        }
        return customPopup;
    }

    public void init(Context ctx) {
        this.ctx = ctx;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.custom_rate_popup);

        // Added for Transparent background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        txtTitle = (TextView) dialog.findViewById(R.id.pop_title);
        txtMsg = (TextView) dialog.findViewById(R.id.pop_msg);
        btnRateNow = (Button) dialog.findViewById(R.id.ratenow);
        btnNoThanks = (Button) dialog.findViewById(R.id.cancel);
        btnLater = (Button) dialog.findViewById(R.id.later);

        btnRateNow.setOnClickListener(this);
        btnNoThanks.setOnClickListener(this);
        btnLater.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog is built even when the stored flag keeps it hidden; only show is skipped.
     * getString returns "" for a missing key, so the prompt appears until a value is saved.
     */
    public void rateAPP(Context ctx) {
        init(ctx);
        txtTitle.setText(rateOurAppTitle);
        txtMsg.setText("Love earning Extra Cashback from Dealzone? Show some love by rating us on Google Playstore.");
        SharedData getSharedData = new SharedData(ctx);
        if(getSharedData.getString("rateApp").equalsIgnoreCase(""))
        dialog.show();
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // SaveString commits synchronously, so the flag is on disk before onClick returns.
        SharedData getSharedData = new SharedData(ctx);
        switch (v.getId()) {

            case R.id.ratenow: {
                // The flag is saved after launching the store and dismissing; rating and declining
                // both stop later prompts, Later does not.
                new CommonMethod(ctx).launchMarket();


                dismiss();
                getSharedData.SaveString("rateApp","1");
                break;
            }

            case R.id.cancel: {
                getSharedData.SaveString("rateApp","1");
                dismiss();
                break;
            }
            case R.id.later: {
                dismiss();
                break;
            }
        }
    }
}
