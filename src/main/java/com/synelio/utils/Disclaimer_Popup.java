/*
 * Shows a disclaimer dialog whose text carries two tappable links, and records the user's consent
 * in shared preferences. showDisclaimerPopup rebuilds the dialog through init on every call, so
 * the one shared instance always holds the views and context of the latest call. Agreeing stores
 * the "disclaimer" flag, opens SplashActivity and closes the dialog; skipping finishes the calling
 * Activity.
 */
package com.synelio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.screen.SplashActivity;

public class Disclaimer_Popup {
    private static Disclaimer_Popup disclaimer_popup;
    TextView text_popup;
    Button agree, skip;
    Context ctx;
    String val = "";
    private Dialog dialog;
    SpannableString styledString;
    SharedData sharedData;

    Disclaimer_Popup() {
    }

    public static Disclaimer_Popup getInstance() {
        if (disclaimer_popup == null) {
            disclaimer_popup = new Disclaimer_Popup();
        }
        return disclaimer_popup;
    }


    /**
     * Each call makes a fresh Dialog and SharedData for ctx, replacing those from any earlier
     * call; the button listeners read the outer fields, so they act on whatever ctx and dialog the
     * most recent init set.
     */
    public void init(Context ctx) {
        this.ctx = ctx;
        dialog = new Dialog(ctx);
        sharedData = new SharedData(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_disclaimer_popup);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);

        String url_terms = "https://www.cashback.example/pages/termscondition/";
        String url_privacy = "https://www.cashback.example/pages/privacycookie/";

        // Link the terms and privacy parts of the disclaimer text
        styledString = new SpannableString(ctx.getString(R.string.disclaimer_text));
        // The span offsets are character positions in the disclaimer_text string resource; if that
        // text is edited or translated the ranges must move with it, and an end past the text's
        // length makes setSpan throw.
        styledString.setSpan(new URLSpan(url_terms), 134, 137, 0);
        styledString.setSpan(new URLSpan(url_privacy), 146, 160, 0);


        text_popup = (TextView) dialog.findViewById(R.id.text4);
        skip = (Button) dialog.findViewById(R.id.deny);
        agree = (Button) dialog.findViewById(R.id.agreed);

        text_popup.setText(styledString);


        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the log read below already returns "true".
                sharedData.update("disclaimer", "true");
                Intent intent=new Intent(ctx, SplashActivity.class);
                ctx.startActivity(intent);
                dialog.dismiss();
                Log.d("agreed", "onClick: "+sharedData.getString("disclaimer"));

            }
        });

        // ctx must be an Activity for this button, or the cast in the handler throws
        // ClassCastException when it is tapped.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Activity) ctx).finish();
                dialog.dismiss();

            }
        });

    }

    public void showDisclaimerPopup(Context context) {
        init(context);
        dialog.show();
    }

    public String check() {
        return val;
    }
}
