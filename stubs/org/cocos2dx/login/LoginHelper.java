// Stand-in for the game's native sign-in (no sign-in service here): it signs nobody in and logs
// each request and its answer under "LoginHelper".
package org.cocos2dx.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class LoginHelper {
    private static final String TAG = "LoginHelper";

    public LoginHelper(Activity activity) {
    }

    public void onStart() {
        Log.i(TAG, "onStart(): not signed in");
    }

    public void onResume() {
        Log.i(TAG, "onResume()");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ")");
    }

    public void LogIn() {
        Log.i(TAG, "LogIn(): signed nobody in");
    }
}
