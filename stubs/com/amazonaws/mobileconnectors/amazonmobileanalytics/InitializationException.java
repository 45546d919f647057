// Stand-in for the Amazon Mobile Analytics SDK (its server cannot be had here): keeps sessions and queued events and logs each call under "AmazonMobileAnalytics".
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
