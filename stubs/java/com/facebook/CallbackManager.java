package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's activity-result router. The login stand-in answers without an
 * activity, so there is no result to route.
 */
public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
