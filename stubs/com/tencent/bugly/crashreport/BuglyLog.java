// Stand-in for the Bugly crash report SDK (its server cannot be had here): keeps what it is given and logs each call under "Bugly".
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    static int cacheSize;

    public static void setCache(int size) {
        cacheSize = size;
        Log.i("Bugly", "setCache(" + size + ")");
    }
}
