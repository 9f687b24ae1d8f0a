/*
 * Shows the disclaimer text with two tappable ranges, each opening a fixed web page, and records
 * whether the user accepts. Agreeing saves "disclaimer" as "true" and starts the splash screen.
 * Skipping closes this screen and sends the task to the background.
 */
package com.synelio.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.utils.SharedData;

public class DisclaimerActivity extends AppCompatActivity {

    Button agree, skip;
    SpannableString styledString;
    TextView text_popup;
     SharedData sharedData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_disclaimer_popup);

        sharedData = new SharedData(this);

        // The spans below are placed on this string resource, so their offsets depend on its exact
        // text.
        styledString = new SpannableString(getString(R.string.disclaimer_text4));

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // linkColor is set before calling super because ClickableSpan.updateDrawState
                // paints the text in ds.linkColor and underlines it.
                ds.linkColor = getResources().getColor(R.color.link);
                super.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.shop-portal.example/pages/privacycookie/"));
                startActivity(i);
            }
        };


        ClickableSpan termsSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = getResources().getColor(R.color.link);

                super.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.shop-portal.example/pages/termscondition/"));
                startActivity(i);

            }
        };

        // Fixed character offsets into disclaimer_text4 with exclusive ends: terms covers
        // characters 16 to 35 and privacy 45 to 58. They must stay within the resource's length or
        // setSpan throws.
        styledString.setSpan(termsSpan, 16, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(privacySpan, 45, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        text_popup = (TextView) findViewById(R.id.text4);
        skip = (Button) findViewById(R.id.deny);
        agree = (Button) findViewById(R.id.agreed);

        text_popup.setText(styledString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        text_popup.setMovementMethod(LinkMovementMethod.getInstance());

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button records acceptance; skipping stores nothing.
                sharedData.update("disclaimer", "true");
                final Intent intent = new Intent(DisclaimerActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes this screen, and moveTaskToBack(true) then sends the whole task
                // to the background instead of showing whatever lies beneath.
                finish();
                moveTaskToBack(true);
            }
        });


    }

}
