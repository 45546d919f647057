// Stand-in for the AdWords conversion tracking SDK (its server cannot be had here): logs each report under "AdWords".
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AdWordsRemarketingReporter {
    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
        Log.i("AdWords", "remarketing reportWithConversionId(" + conversionId + ", " + customParameters + ")");
    }
}
