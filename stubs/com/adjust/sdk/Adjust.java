// Stand-in for the Adjust SDK (its server cannot be had here): keeps what it is given and logs each call under "Adjust".
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    // Events wait here for a server that is not reached
    private static final List<AdjustEvent> queue = new ArrayList<AdjustEvent>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate(" + config.appToken + ", " + config.environment + ", " + config.logLevel + ")");
    }

    public static void onResume() {
        Log.i(TAG, "onResume()");
    }

    public static void onPause() {
        Log.i(TAG, "onPause()");
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.w(TAG, "trackEvent(" + event + ") before onCreate");
            return;
        }
        queue.add(event);
        Log.i(TAG, "trackEvent(" + event + ") queued " + queue.size());
    }
}
