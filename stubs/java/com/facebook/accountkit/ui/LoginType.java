package com.facebook.accountkit.ui;

/** Stand-in for the phone-login SDK's login kinds. */
public enum LoginType {
    PHONE, EMAIL
}
