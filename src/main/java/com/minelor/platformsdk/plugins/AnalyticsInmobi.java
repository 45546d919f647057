/*
 * Wraps the InMobi SDK: onCreate initializes it with the AppID from the plugin info, and the age,
 * gender and debug setters pass their values to the SDK.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;
import com.minelor.platformsdk.Analytics;

public class AnalyticsInmobi extends Analytics {

    @Override
    public void onCreate(Activity a_Activity) {
        super.onCreate(a_Activity);
        ILog("onCreate() keys " + getInfo());
        InMobiSdk.init(a_Activity, getInfo().optString("AppID"));
    }

    @Override
    public void setAge(int a_Age) {
        InMobiSdk.setAge(a_Age);
    }

    @Override
    public void setGender(String a_Gender) {
        // Any value other than "m" or "f", null included, is logged and ignored.
        if ("m".equals(a_Gender)) {
            _gender = a_Gender;
            InMobiSdk.setGender(InMobiSdk.Gender.MALE);
        } else if ("f".equals(a_Gender)) {
            _gender = a_Gender;
            InMobiSdk.setGender(InMobiSdk.Gender.FEMALE);
        } else {
            DLog("setGender() invalid param: " + a_Gender);
        }
    }

    @Override
    public void setDebugMode(boolean a_DebugMode) {
        _debugMode = a_DebugMode;
        // Debug on maps to InMobi's DEBUG log level and off maps to NONE. The level is applied at
        // once, with no check of whether the plugin is initialized.
        InMobiSdk.setLogLevel(_debugMode ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.NONE);
    }

    @Override
    public String getVersion() {
        return "Inmobi5.3.0";
    }

}
