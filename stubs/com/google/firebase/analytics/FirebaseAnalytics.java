// Stand-in for Firebase Analytics (its server cannot be had here): keeps the user id and logs each call under "Firebase".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "Firebase";
    private static FirebaseAnalytics instance;
    private String userId;

    public static class Param {
        public static final String TRANSACTION_ID = "transaction_id";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId(" + id + ")");
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent(" + name + ", " + params + ") user " + userId);
    }
}
