// Stand-in for the Adjust SDK (its server cannot be had here): keeps what it is given and logs each call under "Adjust".
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
