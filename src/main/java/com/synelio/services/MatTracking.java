/*
 * Attribution hooks on one shared object created when the class loads. Each public method turns
 * its arguments into a one-line message and passes it to log(), which writes it at debug level
 * under the tag "MatTracking". The object keeps no state, so the order of calls does not matter.
 */
package com.synelio.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Attribution hooks: the attribution service can't be had, so each event only goes to the log. */
public class MatTracking {
    private static final MatTracking INSTANCE = new MatTracking();

    public static MatTracking getInstance() {
        return INSTANCE;
    }

    private static void log(String event) {
        Log.d("MatTracking", event);
    }

    public void TrackMat(Activity activity) {
        // Only the simple class name is logged, for example "session RedeemActivity".
        log("session " + activity.getClass().getSimpleName());
    }

    public void trackDeepLinks(Activity activity) {
        // getData() may be null; string concatenation then logs "deep link null".
        log("deep link " + activity.getIntent().getData());
    }

    public void eventContentView(Context context, String screen, String name) {
        log("content view " + screen + " / " + name);
    }

    public void eventSearch(Context context, String kind, String term) {
        log("search " + kind + " / " + term);
    }

    public void eventInvite(Context context, String customerId) {
        log("invite " + customerId);
    }

    public void eventRedeem(Context context, String amount) {
        log("redeem " + amount);
    }

    public void eventLogin(Context context, String email, String customerId) {
        log("login " + customerId);
    }

    public void eventRegistration(Context context, String email, String phone, String customerId, String facebookId) {
        log("registration " + customerId);
    }
}
