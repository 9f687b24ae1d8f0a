package com.clevertap.android.sdk;

import android.content.Context;

/** Stand-in for the engagement service's client. */
public class CleverTapAPI {
    private static final CleverTapAPI INSTANCE = new CleverTapAPI();

    public final DataHandler data = new DataHandler();

    /**
     * Ignores the Context and cannot fail, unlike the CleverTap SDK, whose getInstance reads the
     * app's setup through it.
     */
    public static CleverTapAPI getInstance(Context context) {
        return INSTANCE;
    }
}
