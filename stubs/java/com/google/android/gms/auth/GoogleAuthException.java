package com.google.android.gms.auth;

/** Stand-in for the Google sign-in error type. */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
