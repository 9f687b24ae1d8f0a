/*
 * Exposes one SQLite table of saved notifications through a ContentProvider, so callers read and
 * write rows with a ContentResolver instead of opening the database. The nested DbHelper owns the
 * schema, and the provider asks it for the database on each call. query, insert, delete and update
 * all act on the same table whatever URI they get. Query cursors watch the given URI and insert
 * notifies it, so watchers of that URI hear about a newly stored notification.
 */
package com.synelio.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Content provider over the stored push notifications (one SQLite table). Dates in expdate are
 * "yyyy-MM-dd HH:mm:ss" text so that text order is time order.
 */
public class SqlNotificationHelper extends ContentProvider {
    public static final String AUTHORITY = "com.synelio.android.notifications";
    public static final String TABLE = "notifications";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    private DbHelper dbHelper;

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1; raising this number runs onUpgrade, which drops every stored
            // notification.
            super(context, "notifications.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // desc is quoted because DESC is an SQL keyword.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " \"desc\" TEXT, img TEXT, expdate TEXT, uri TEXT, storeid TEXT, offerid TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration: an upgrade discards the table and rebuilds it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * The sort order is taken as the caller gives it; a leading "ORDER BY " is dropped.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (sortOrder != null) {
            // Example: " ORDER BY expdate DESC" becomes "expdate DESC", and (?i) also matches
            // "order by". SQLiteQueryBuilder adds its own ORDER BY keyword.
            sortOrder = sortOrder.trim().replaceFirst("(?i)^ORDER\\s+BY\\s+", "");
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        // Makes the cursor report a change whenever notifyChange is called for this URI, as insert
        // does.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Built from CONTENT_URI, not from the URI the caller passed.
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
