package com.synelio.services;

import android.content.Context;
import android.util.Log;

/** Analytics hooks: the analytics service can't be had, so each hit only goes to the log. */
public class GaTracking {
    private static final GaTracking INSTANCE = new GaTracking();

    public static GaTracking getInstance() {
        return INSTANCE;
    }

    public void ga_screenView(Context context, String screen) {
        Log.d("GaTracking", "screen " + screen);
    }

    public void sendEvent(Context context, String category, String action, String label) {
        Log.d("GaTracking", "event " + category + " / " + action + " / " + label);
    }
}
