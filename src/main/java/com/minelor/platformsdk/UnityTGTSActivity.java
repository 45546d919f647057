/*
 * Forwards the Unity player activity's lifecycle to EventTracker and logs each pause, resume,
 * start and stop.
 */
package com.minelor.platformsdk;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class UnityTGTSActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands over the activity itself once the base activity's own creation has run.
        EventTracker.onCreate(this);
    }

    @Override
    protected void onPause() {
        AnalyticsLogger.ILog("[UnityPlayerActivity] onPause()");
        super.onPause();
        EventTracker.onPause();
    }

    @Override
    protected void onResume() {
        AnalyticsLogger.ILog("[UnityPlayerActivity] onResume()");
        super.onResume();
        EventTracker.onResume();
    }

    @Override
    protected void onStart() {
        AnalyticsLogger.ILog("[UnityPlayerActivity] onStart()");
        super.onStart();
        EventTracker.onStart();
    }

    @Override
    protected void onStop() {
        AnalyticsLogger.ILog("[UnityPlayerActivity] onStop()");
        // Unlike the other callbacks, this one tells EventTracker before the base class stops the
        // activity, not after.
        EventTracker.onStop();
        super.onStop();
    }
}
