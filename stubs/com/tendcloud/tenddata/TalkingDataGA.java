// Stand-in for the TalkingData game analytics SDK (its server cannot be had here): keeps accounts and charges and logs each call under "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";
    private static String deviceId;

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init(" + appId + ", " + channelId + ")");
    }

    // Made once on first use and kept for the process.
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume()");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause()");
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent(" + eventId + ", " + eventData + ")");
    }
}
