/*
 * Writes every message to the Android log under one tag, TGTS. ALog uses the ASSERT priority, and
 * ALog and ELog always print. Warning, info, debug and verbose print only after
 * setDebugMode(true).
 */
package com.minelor.platformsdk;

import android.util.Log;

/**
 * The library's log, under one tag. Assertions and errors always print, the rest only in debug
 * mode.
 */
public class AnalyticsLogger {
    private static final String TAG = "TGTS";
    /**
     * One static flag shared by every caller, off until setDebugMode turns it on.
     */
    private static boolean debugMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void ALog(String msg) {
        Log.println(Log.ASSERT, TAG, msg);
    }

    public static void ELog(String msg) {
        Log.e(TAG, msg);
    }

    public static void WLog(String msg) {
        if (debugMode)
            Log.w(TAG, msg);
    }

    public static void ILog(String msg) {
        if (debugMode)
            Log.i(TAG, msg);
    }

    public static void DLog(String msg) {
        if (debugMode)
            Log.d(TAG, msg);
    }

    public static void VLog(String msg) {
        if (debugMode)
            Log.v(TAG, msg);
    }
}
