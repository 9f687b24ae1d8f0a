/*
 * Shows a store's cashback rates in a dialog. The shared instance keeps no state, and each call to
 * showCashback builds and shows a new Dialog, so one popup does not affect another.
 */
package com.synelio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.adapter.CashbackPopupListAdapter;
import com.synelio.android.R;
import com.synelio.models.storeoffer.CashbackDetailCashbackListDealOffer;

import java.util.ArrayList;

/**
 * Dialog listing a store's cashback rates under the store's cashback title.
 */
public class CashbackPopUp {
    private static CashbackPopUp instance;

    public static CashbackPopUp getInstance() {
        if (instance == null) {
            instance = new CashbackPopUp();
        }
        return instance;
    }

    public void showCashback(Activity activity, String title, ArrayList<CashbackDetailCashbackListDealOffer> offers) {
        // Declared final so the close button's listener can dismiss this particular dialog.
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cashbackpopup);
        ((TextView) dialog.findViewById(R.id.cashback_popup_title)).setText(title);
        ((ListView) dialog.findViewById(R.id.popupofferlist)).setAdapter(new CashbackPopupListAdapter(activity, offers));
        // Closing only dismisses the dialog; nothing is reported back to the activity.
        dialog.findViewById(R.id.cashback_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
