/*
 * Forwards each lifecycle callback of the cocos2d-x activity to the static AppActivityExt hook of
 * the same name, each time after the superclass has done its own handling. Only onCreate passes
 * the activity itself. onNewIntent and onActivityResult pass their arguments through unchanged.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it hands each lifecycle call to the matching AppActivityExt hook.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's setup runs first, so the hook receives an activity the superclass has
        // already created.
        super.onCreate(savedInstanceState);
        AppActivityExt.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppActivityExt.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActivityExt.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppActivityExt.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppActivityExt.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityExt.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppActivityExt.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppActivityExt.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppActivityExt.onActivityResult(requestCode, resultCode, data);
    }
}
