package com.synelio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.android.R;
import com.synelio.services.DialogConfirmClickListner;

/**
 * Singleton popup anchored at a screen point. Each init builds a new PopupWindow and the field
 * then refers only to the newest one.
 */
public class DiologWindow {
    private static DiologWindow customPopup;
    Button btnOk, btnCancel;
    int isFinish = 0, requestId = 0;
    TextView txtTitle, txtMsg;
    Context ctx;
    DialogConfirmClickListner dc;
    int popupWidth = 500;
    int popupHeight = 480;
    private PopupWindow dialog;

    DiologWindow() {
    }

    public static DiologWindow getInstance() {
        if (customPopup == null) {
            customPopup = new DiologWindow();
        }
        return customPopup;
    }

    /**
     * Placed at pnt plus 30 px on each axis; e.g. pnt (100, 200) puts it at (130, 230). The size
     * is a fixed 500 by 480 px and is not scaled for screen density. ctx must be an Activity, over
     * whose window the popup shows.
     */
    public void init(Context ctx, Point pnt) {
        this.ctx = ctx;
        dialog = new PopupWindow(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.custom_popup, null);
        dialog.setContentView(view);
        dialog.setWidth(popupWidth);
        dialog.setHeight(popupHeight);
        dialog.setFocusable(true);
        int OFFSET_X = 30;
        int OFFSET_Y = 30;
        // Clear the default translucent background
        dialog.setBackgroundDrawable(new BitmapDrawable());

        dialog.setContentView(view);

        txtTitle = (TextView) view.findViewById(R.id.pop_title);
        txtMsg = (TextView) view.findViewById(R.id.pop_msg);
        btnOk = (Button) view.findViewById(R.id.ok);
        btnCancel = (Button) view.findViewById(R.id.cancel);

        // Clear the default translucent background
        dialog.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets, over the activity's window:
        // the content view is not attached yet, so it has no window token to anchor to.
        dialog.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.NO_GRAVITY, pnt.x + OFFSET_X, pnt.y + OFFSET_Y);
    }


}
