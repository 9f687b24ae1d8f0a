package com.synelio.android;

import android.app.Application;

import com.clevertap.android.sdk.CleverTapAPI;

/**
 * The application object: a static handle to itself and to the CleverTap client.
 */
public class AppController extends Application {
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public CleverTapAPI getClaverTap() {
        return CleverTapAPI.getInstance(this);
    }
}
