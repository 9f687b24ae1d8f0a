package com.facebook.accountkit;

import android.content.Context;

/** Stand-in for the phone-login SDK's entry point: nothing to set up. */
public final class AccountKit {
    private AccountKit() {
    }

    public static void initialize(Context context) {
    }
}
