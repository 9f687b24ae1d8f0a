package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook app events: the activation only goes to the log. */
public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.d("AppEventsLogger", "activate " + context.getClass().getSimpleName());
    }
}
