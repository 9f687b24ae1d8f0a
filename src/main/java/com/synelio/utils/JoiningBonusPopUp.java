/*
 * Builds and shows a post-login welcome dialog with a greeting, a joining-bonus message and two
 * tappable rows, one opening InviteActivity and one opening StoreListActivity for a given store
 * id. showJoiningBonushPopUp calls init, which makes a new Dialog on the shared singleton each
 * time, and then shows it. The close icon and both rows dismiss the dialog, the rows after
 * starting their activity.
 */
package com.synelio.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.screen.InviteActivity;
import com.synelio.screen.StoreListActivity;

public class JoiningBonusPopUp {
    private static JoiningBonusPopUp joiningBonusPopup;
    Context ctx;
    private Dialog dialog;

    JoiningBonusPopUp() {
    }

    public static JoiningBonusPopUp getInstance() {
        if (joiningBonusPopup == null) {
            joiningBonusPopup = new JoiningBonusPopUp();
        }
        return joiningBonusPopup;
    }


    /**
     * Every string argument except contestStoreId is trimmed, so a null one throws
     * NullPointerException before anything is shown; contestStoreId is passed untrimmed as the
     * "storeid" extra.
     */
    public void init(Context ctx, String name, String joingBonush, String referTitle, String referMsg, String contestTitle, String contestMsg, String contestStoreId) {
        this.ctx = ctx;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_postlogin_popup);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Darkens what lies behind the dialog to 70 percent; 0 would leave it undimmed and 1 fully
        // black.
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        final TextView i_name = (TextView) dialog.findViewById(R.id.c_title);
        final TextView i_joiningBonusMsg = (TextView) dialog.findViewById(R.id.joining_bonus_msg);
        final TextView i_redeemTitle = (TextView) dialog.findViewById(R.id.r_title2);
        final TextView i_redeemMesg = (TextView) dialog.findViewById(R.id.r_desc2);

        final TextView i_contestTitle = (TextView) dialog.findViewById(R.id.r_title1);
        final TextView i_contestMesg = (TextView) dialog.findViewById(R.id.r_desc1);

        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.pupop);
        LinearLayout i_invite = (LinearLayout) dialog.findViewById(R.id.invite);
        LinearLayout i_contest_store = (LinearLayout) dialog.findViewById(R.id.contest_store);

        i_name.setText("Hi " + name.trim()+"!");
        i_joiningBonusMsg.setText(joingBonush.trim());
        // contestTitle and contestMsg fill the r_title2 and r_desc2 views, while referTitle and
        // referMsg fill r_title1 and r_desc1 below.
        i_redeemTitle.setText(contestTitle.trim());
        i_redeemMesg.setText(contestMsg.trim());

        // An empty referTitle hides the contest_store row; the check runs before trimming, so a
        // title of only spaces keeps the row visible with blank text.
        if (referTitle.equalsIgnoreCase("")) {
            i_contest_store.setVisibility(View.GONE);
        }
        i_contestTitle.setText(referTitle.trim());
        i_contestMesg.setText(referMsg.trim());

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        i_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ctx, InviteActivity.class);
                ctx.startActivity(i);
                dialog.dismiss();
            }
        });

        // contestStoreId is read from the enclosing method's parameter when the row is tapped, not
        // when init runs.
        i_contest_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ctx, StoreListActivity.class);
                i.putExtra("storeid",contestStoreId);
                ctx.startActivity(i);
                dialog.dismiss();
            }
        });


    }

    public void showJoiningBonushPopUp(Context context, String name, String joingBonush, String referTitle, String referMsg, String contestTitle, String contestMsg, String contestStoreId) {
        init(context, name, joingBonush, referTitle, referMsg, contestTitle, contestMsg, contestStoreId);
        dialog.show();
    }
}
