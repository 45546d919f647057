// Stand-in for the Flurry SDK (its server cannot be had here): keeps the session and what it is given and logs each call under "Flurry".
package com.flurry.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FlurryInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Flurry", "install referrer " + (intent == null ? null : intent.getStringExtra("referrer")));
    }
}
