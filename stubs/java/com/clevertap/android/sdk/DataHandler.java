package com.clevertap.android.sdk;

import android.util.Log;

/** Stand-in for the engagement service's data channel: the push token only goes to the log. */
public class DataHandler {
    DataHandler() {
    }

    public void pushGcmRegistrationId(String registrationId, boolean register) {
        Log.d("CleverTap", "push token " + registrationId + " register=" + register);
    }
}
