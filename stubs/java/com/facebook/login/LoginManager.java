package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.io.IOException;
import java.util.Collection;

import stubs.Accounts;

/**
 * Stand-in for Facebook login: logInWithReadPermissions signs in the "facebook" entry of
 * stubs/data/accounts.json and, on the main thread (so after a registerCallback made right after it),
 * hands the registered callback a LoginResult, or a FacebookException if there is no such entry.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                try {
                    Accounts.of("facebook");
                } catch (IOException e) {
                    callback.onError(new FacebookException(e.getMessage()));
                    return;
                }
                callback.onSuccess(new LoginResult(new AccessToken()));
            }
        });
    }
}
