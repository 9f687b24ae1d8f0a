package com.synelio.library;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.synelio.screen.RegistrationActivity;

import java.io.IOException;

/**
 * Name task run while the activity is in front: the token is asked for directly, so an error that
 * needs the user comes back as an exception for the activity to handle.
 */
public class GetNameInForeground extends AbstractGetNameTask {

    public GetNameInForeground(RegistrationActivity activity, String email, String scope) {
        super(activity, email, scope);
    }

    @Override
    protected String fetchToken() throws IOException, GoogleAuthException {
        return GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
    }
}
