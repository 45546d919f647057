// Stand-in for the AdWords conversion tracking SDK (its server cannot be had here): logs each report under "AdWords".
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        // Only logs; the SDK sends the conversion ping.
        Log.i("AdWords", "reportWithConversionId(" + conversionId + ", " + label + ", " + value + ", " + isRepeatable + ")");
    }
}
