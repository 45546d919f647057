// Stand-in for the AppsFlyer SDK (its server cannot be had here): keeps what it is given and logs each call under "AppsFlyer".
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String uid;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking(" + devKey + ")");
    }

    public void setDebugLog(boolean enabled) {
        Log.i(TAG, "setDebugLog(" + enabled + ")");
    }

    public void setCurrencyCode(String currencyCode) {
        Log.i(TAG, "setCurrencyCode(" + currencyCode + ")");
    }

    public void setCustomerUserId(String customerUserId) {
        Log.i(TAG, "setCustomerUserId(" + customerUserId + ")");
    }

    public void setImeiData(String imei) {
        Log.i(TAG, "setImeiData(" + imei + ")");
    }

    public void setAndroidIdData(String androidId) {
        Log.i(TAG, "setAndroidIdData(" + androidId + ")");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent(" + eventName + ", " + eventValues + ")");
    }

    /**
     * Gives a fixed text, not a version number as the SDK does.
     */
    public String getSdkVersion() {
        return "AppsFlyer stand-in";
    }

    // Made once on first use and kept for the process.
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID();
        }
        return uid;
    }
}
