// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;
import android.util.Log;

public class MobileAnalyticsManager {
    static final String TAG = "AmazonMobileAnalytics";
    private static MobileAnalyticsManager instance;
    private final EventClient eventClient = new EventClient();
    private final SessionClient sessionClient = new SessionClient();

    public static MobileAnalyticsManager getOrCreateInstance(Context context, String appId, String identityPoolId) throws InitializationException {
        if (appId == null || appId.isEmpty()) {
            throw new InitializationException("The app id is missing");
        }
        if (instance == null) {
            instance = new MobileAnalyticsManager();
        }
        Log.i(TAG, "getOrCreateInstance(" + appId + ", " + identityPoolId + ")");
        return instance;
    }

    public EventClient getEventClient() {
        return eventClient;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }
}
