package com.synelio.library;

import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.synelio.screen.RegistrationActivity;

import java.io.IOException;

/**
 * Gets a Google token for an account off the main thread, reads the account's profile name with
 * it and hands the name to RegistrationActivity.show. Errors that the user can fix go to
 * handleException; any other failure ends the progress and shows the error on the form.
 */
public abstract class AbstractGetNameTask extends AsyncTask<Void, Void, Void> {

    protected final RegistrationActivity mActivity;
    protected final String mEmail;
    protected final String mScope;

    protected AbstractGetNameTask(RegistrationActivity activity, String email, String scope) {
        mActivity = activity;
        mEmail = email;
        mScope = scope;
    }

    /** The OAuth token for mEmail and mScope. */
    protected abstract String fetchToken() throws IOException, GoogleAuthException;

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String token = fetchToken();
            mActivity.show(GoogleAuthUtil.getProfileName(token));
        } catch (UserRecoverableAuthException e) {
            // Also covers GooglePlayServicesAvailabilityException, a subclass.
            mActivity.handleException(e);
        } catch (GoogleAuthException | IOException e) {
            final String message = "Google sign-in failed: " + e.getMessage();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissProgress();
                    mActivity.error(message);
                }
            });
        }
        return null;
    }
}
