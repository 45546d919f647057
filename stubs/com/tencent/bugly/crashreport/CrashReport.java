// Stand-in for the Bugly crash report SDK (its server cannot be had here): keeps what it is given and logs each call under "Bugly".
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        @Override
        public String toString() {
            return "channel " + appChannel + ", version " + appVersion + ", package " + appPackageName;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        // Only logs; Bugly installs its crash handlers here.
        Log.i("Bugly", "initCrashReport(" + appId + ", " + isDebug + ", " + strategy + ", log cache " + BuglyLog.cacheSize + ")");
    }
}
