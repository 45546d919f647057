// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook;

import android.content.Intent;
import android.util.Log;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // No Facebook activity is started here, so no result is ours.
                    Log.i(FacebookSdk.TAG, "CallbackManager.onActivityResult(" + requestCode + ", " + resultCode + ")");
                    return false;
                }
            };
        }
    }
}
