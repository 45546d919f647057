// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    // There is no Graph server here: the request completes with no object.
    public void executeAsync() {
        Log.i(FacebookSdk.TAG, "GraphRequest me " + parameters + ": no server");
        // Calls back before returning, unlike the SDK, which answers later.
        callback.onCompleted(null, new GraphResponse());
    }
}
