/*
 * Wraps the app's private "MyPref" SharedPreferences with string and boolean getters and setters.
 * One Editor is opened per instance and reused; SaveString, SaveBolean and delete write
 * synchronously with commit, while update uses apply, which changes memory at once and writes to
 * disk in the background.
 */
package com.synelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedData {
    String perfName = "dealzone";
    Context ctx;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SharedData(Context cntx) {
        ctx = cntx;
        pref = cntx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

    }

    public void SaveString(String Key, String value) {
        editor.putString(Key, value);
        editor.commit();
    }

    public void SaveBolean(String Key, Boolean value) {
        editor.putBoolean(Key, value);
        editor.commit();
    }

    public void update(String Key, String value) {
        editor.putString(Key, value);
        editor.apply();
    }

    public boolean check(String key) {
        if (pref.contains(key)) {
            return true;

        }
        return false;
    }

    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }


    /**
     * Missing keys read as "" here and as true in getBolean, so an absent boolean looks like a
     * stored true; check tells them apart.
     */
    public String getString(String Key) {
        return pref.getString(Key, "");
    }


    public Boolean getBolean(String Key) {
        return pref.getBoolean(Key, true);
    }

}
