package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import stubs.Accounts;

/**
 * Stand-in for the Facebook Graph "/me" request: answers, on the main thread, with the profile of the
 * "facebook" entry of stubs/data/accounts.json (only the fields asked for in "fields", if given).
 * A missing entry answers with a null object.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        try {
            JSONObject profile = Accounts.of("facebook");
            String fields = parameters.getString("fields");
            if (fields == null) {
                return profile;
            }
            JSONObject picked = new JSONObject();
            for (String field : fields.split(",")) {
                picked.putOpt(field.trim(), profile.opt(field.trim()));
            }
            return picked;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
