// Stand-in for Google Play services on the device: they count as present only when the package manager holds com.google.android.gms.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static String advertisingId;

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    // The id is made once and kept, as the device keeps it.
    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException {
        // No main-thread check here; the library throws IllegalStateException on it.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("Google Play services are not available");
        }
        if (advertisingId == null) {
            advertisingId = UUID.randomUUID().toString();
        }
        return new Info(advertisingId);
    }
}
