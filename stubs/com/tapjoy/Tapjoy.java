// Stand-in for the Tapjoy SDK (its server cannot be had here): logs each call under "Tapjoy".
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;
import java.util.Map;

/**
 * Each call only logs its arguments: the user id, debug flag, events and purchases are neither
 * kept nor sent.
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";

    // The connection needs Tapjoy's server, so the listener is never answered here.
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        Log.i(TAG, "connect(" + sdkKey + ", " + connectFlags + ")");
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "onActivityStart()");
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "onActivityStop()");
    }

    public static void setUserID(String userId) {
        Log.i(TAG, "setUserID(" + userId + ")");
    }

    public static void setDebugEnabled(boolean enable) {
        Log.i(TAG, "setDebugEnabled(" + enable + ")");
    }

    public static void trackEvent(String name) {
        Log.i(TAG, "trackEvent(" + name + ")");
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2, Map<String, Number> values) {
        Log.i(TAG, "trackEvent(" + category + ", " + name + ", " + parameter1 + ", " + parameter2 + ", " + values + ")");
    }

    public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
        Log.i(TAG, "trackPurchase(" + productId + ", " + currencyCode + ", " + price + ", " + campaignId + ")");
    }
}
