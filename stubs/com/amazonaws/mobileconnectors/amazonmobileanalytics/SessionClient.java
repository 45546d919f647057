// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

public class SessionClient {
    private boolean paused;

    public void pauseSession() {
        paused = true;
        Log.i(MobileAnalyticsManager.TAG, "pauseSession()");
    }

    public void resumeSession() {
        Log.i(MobileAnalyticsManager.TAG, paused ? "resumeSession()" : "resumeSession() new session");
        paused = false;
    }
}
