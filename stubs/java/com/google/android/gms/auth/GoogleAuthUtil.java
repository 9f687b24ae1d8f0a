package com.google.android.gms.auth;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import stubs.Accounts;

/**
 * Stand-in for Google sign-in tokens, and for the profile reply that a token opens, both from the
 * "google" entry ({account, name, token}) of stubs/data/accounts.json.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    /** The entry's token for its account; GoogleAuthException for any other account. */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        JSONObject google = Accounts.of("google");
        if (!google.optString("account").equalsIgnoreCase(accountName)) {
            throw new GoogleAuthException("Unknown account " + accountName);
        }
        return google.optString("token");
    }

    /** Stands in for the profile request made with a token: the entry's name; IOException for any other token. */
    public static String getProfileName(String token) throws IOException {
        JSONObject google = Accounts.of("google");
        if (!google.optString("token").equals(token)) {
            throw new IOException("401 Unauthorized: unknown token");
        }
        return google.optString("name");
    }
}
