package com.synelio.services;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.synelio.database.SqlNotificationHelper;

/**
 * Receives push messages (com.google.android.c2dm.intent.RECEIVE) and stores each one in the
 * notification provider that the notification screen reads.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    private static final String[] KEYS = {"title", "desc", "img", "expdate", "uri", "storeid", "offerid"};

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentValues values = new ContentValues();
        for (String key : KEYS) {
            values.put(key, intent.getStringExtra(key));
        }
        context.getContentResolver().insert(SqlNotificationHelper.CONTENT_URI, values);
    }
}
