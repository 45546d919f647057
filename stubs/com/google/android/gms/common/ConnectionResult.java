// Stand-in for Google Play services on the device: they count as present only when the package manager holds com.google.android.gms.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
