package com.google.android.gms.auth;

import android.content.Intent;

/** Stand-in for a Google sign-in error that the user can fix through the given Intent. */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
