// Stand-in for the game's billing manager (no billing service here): it answers unpaid, makes and
// owns no purchase, and logs each request and its answer under "IabManager".
package org.cocos2dx.iab;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IabManager {
    private static final String TAG = "IabManager";

    public IabManager(Activity activity) {
    }

    public void init() {
        Log.i(TAG, "init(): no billing service, nothing owned");
    }

    public void buy(String productID, String developerPayload) {
        Log.i(TAG, "buy(" + productID + ", " + developerPayload + "): unpaid");
    }

    public void consume(String productID) {
        Log.i(TAG, "consume(" + productID + "): not owned");
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResult(" + requestCode + ", " + resultCode + "): not a purchase");
        return false;
    }
}
