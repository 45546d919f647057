// Stand-in for the Umeng game analytics SDK (its server cannot be had here): keeps the signed-in profile and logs each call under "Umeng".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Sends nothing, unlike the Umeng SDK, which reports sessions, events and payments to its servers;
 * the stored profile is used only to tag the event log lines.
 */
public class UMGameAgent extends MobclickAgent {
    private static final String TAG = "Umeng";
    private static String profile;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        Log.i(TAG, "init()");
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        Log.i(TAG, "startWithConfigure(" + config.appKey + ", " + config.channelId + ", " + config.scenarioType + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume()");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause()");
    }

    public static void onProfileSignIn(String userId) {
        profile = userId;
        Log.i(TAG, "onProfileSignIn(" + userId + ")");
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent(" + eventId + ") profile " + profile);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent(" + eventId + ", " + map + ") profile " + profile);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue(" + eventId + ", " + map + ", " + value + ") profile " + profile);
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay(" + money + ", " + coin + ", " + source + ")");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess()");
    }
}
