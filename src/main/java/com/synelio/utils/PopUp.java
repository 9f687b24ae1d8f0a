/*
 * Shows a reusable title-and-message confirmation dialog and reports OK or Cancel taps back to the
 * calling screen through DialogConfirmClickListner. Each show rebuilds the dialog via init, fills
 * the text, picks which buttons appear, shows it, and then records the request id that onClick
 * uses to choose between id-carrying and plain callbacks. The single shared instance keeps the
 * latest dialog, listener and id, so a newer show replaces the state of an older one.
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
import com.synelio.services.Constant;
import com.synelio.services.DialogConfirmClickListner;

public class PopUp implements View.OnClickListener {
    private static PopUp customPopup;
    Button btnOk, btnCancel;
    int isFinish = 0, requestId = 0;
    TextView txtTitle, txtMsg;
    Context ctx;
    DialogConfirmClickListner dc;
    private Dialog dialog;

    PopUp() {
    }

    public static PopUp getInstance() {
        if (customPopup == null) {
            customPopup = new PopUp();
        }
        return customPopup;
    }

    /**
     * ctx must both be able to host a dialog and implement DialogConfirmClickListner; the cast
     * below throws ClassCastException otherwise. Touches outside the dialog do not close it.
     */
    public void init(Context ctx) {
        this.ctx = ctx;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.custom_popup);

        // Added for Transparent background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        txtTitle = (TextView) dialog.findViewById(R.id.pop_title);
        txtMsg = (TextView) dialog.findViewById(R.id.pop_msg);
        btnOk = (Button) dialog.findViewById(R.id.ok);
        btnCancel = (Button) dialog.findViewById(R.id.cancel);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        dc = (DialogConfirmClickListner) ctx;
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(Context ctx, String title, String msg, int showButton) {
        init(ctx);
        txtTitle.setText(title);
        txtMsg.setText(msg);

        // Any positive showButton shows only OK; zero or a negative value shows both buttons.
        if (showButton > 0) {
            btnCancel.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else if (showButton > 1) {
            btnOk.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }

        dialog.show();
        // No id: the buttons call the plain callbacks, whatever id an earlier show set.
        this.requestId = 0;
    }

    /**
     * The id is kept for this dialog's buttons; a later show without an id sets it back to 0.
     */
    public void show(Context ctx, String title, String msg, int showButton, int requestId) {
        init(ctx);
        txtTitle.setText(title);
        txtMsg.setText(msg);

        if (showButton > 0) {
            btnCancel.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else if (showButton > 1) {
            btnOk.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }

        dialog.show();
        // Set just after show; taps are handled later on the main thread, so the buttons already
        // see this id.
        this.requestId = requestId;
    }

    /**
     * Exceptions from dismissing, such as when the hosting window is already gone, are swallowed,
     * so callers need not check state first.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the OK button of the most recent init, or null if no show has run yet.
     */
    public Button getOk() {
        return btnOk;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ok: {
                // Constant.dialog_screen_pressed records the last button tapped: 1 for OK, 0 for
                // Cancel.
                Constant.dialog_screen_pressed = 1;
                // Dismissing before the callback lets the callback open another popup through this
                // instance without that new dialog being closed afterwards.
                dismiss();
                // A positive id selects the id-carrying callback, zero the plain one, and a
                // negative id calls neither.
                if (requestId > 0) {
                    dc.dialogOkClick(requestId);
                } else if (requestId == 0) {
                    dc.dialogOkClick();
                }
                break;
            }
            case R.id.cancel: {
                Constant.dialog_screen_pressed = 0;
                dismiss();
                if (requestId > 0) {
                    dc.dialogCancelClick(requestId);
                } else if (requestId == 0) {
                    dc.dialogCancelClick();
                }
                break;
            }
        }
    }
}
