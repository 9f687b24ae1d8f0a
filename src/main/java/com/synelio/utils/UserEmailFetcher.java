/*
 * Reads the device's Google accounts through AccountManager, either as a JSON array of every
 * account's name and type or as just the first account's name. Which accounts appear depends on
 * what the platform lets this app see.
 */
package com.synelio.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEmailFetcher {

    static ArrayList<ClipData.Item> accountsList;

    public static String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        return getAccount(accountManager);
    }

    /**
     * With no accounts the result is "[]"; each entry is an object with "name" and "type" keys. A
     * JSONException ends the loop, and the entries added before it are still returned.
     */
    private static String getAccount(AccountManager accountManager) {

        Account[] accounts = accountManager.getAccountsByType("com.google");

        JSONArray jsonArr = new JSONArray();

        try {
            for (Account account : accounts) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", account.name);
                jsonObj.put("type", account.type);
                jsonArr.put(jsonObj);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonArr.toString();
    }

    public static String getPrimaryEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getMyAccount(accountManager);
        return account == null ? null : account.name;
    }

    /**
     * Takes the first account in the order AccountManager returns them; with none it yields null,
     * which getPrimaryEmail passes on as a null name.
     */
    private static Account getMyAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        }
        else {
            account = null;
        }
        return account;
    }
}
