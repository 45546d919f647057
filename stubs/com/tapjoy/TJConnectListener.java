// Stand-in for the Tapjoy SDK (its server cannot be had here): logs each call under "Tapjoy".
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
