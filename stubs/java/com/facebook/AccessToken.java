package com.facebook;

/** Stand-in for a Facebook access token: the stand-in login has one user, so the token carries nothing. */
public class AccessToken {
}
