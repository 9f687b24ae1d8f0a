package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the push-messaging registration: hands out a locally generated registration id. */
public class GoogleCloudMessaging {
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) {
        return "stand-in-" + UUID.randomUUID();
    }
}
