// Stand-in for the Flurry SDK (its server cannot be had here): keeps the session and what it is given and logs each call under "Flurry".
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
