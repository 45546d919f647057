// Stand-in for the AdWords conversion tracking SDK (its server cannot be had here): logs each report under "AdWords".
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class IAPConversionReporter {
    public static void reportWithProductId(Context context, String productId, String revenue, boolean isRepeatable) {
        Log.i("AdWords", "reportWithProductId(" + productId + ", " + revenue + ", " + isRepeatable + ")");
    }
}
