// Stand-in for Google Analytics (its server cannot be had here): builds hits from what is set on them and logs each call under "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    static final String TAG = "GoogleAnalytics";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
        Log.i(TAG, "newTracker(" + trackingId + ")");
    }

    public void enableExceptionReporting(boolean enable) {
        Log.i(TAG, "enableExceptionReporting(" + enable + ")");
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        Log.i(TAG, "enableAdvertisingIdCollection(" + enable + ")");
    }

    public void enableAutoActivityTracking(boolean enable) {
        Log.i(TAG, "enableAutoActivityTracking(" + enable + ")");
    }

    // Stays set for the hits sent after it.
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Only logs the hit; the library queues it for dispatch.
        Log.i(TAG, "send(" + trackingId + ", screen " + screenName + ", " + hit + ")");
    }
}
