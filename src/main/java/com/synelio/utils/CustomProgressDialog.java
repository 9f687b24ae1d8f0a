package com.synelio.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.synelio.android.R;

/**
 * Untitled dialog with a spinning ProgressBar, shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customprogressdialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
