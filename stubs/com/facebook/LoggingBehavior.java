// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook;

public enum LoggingBehavior {
    REQUESTS, APP_EVENTS, DEVELOPER_ERRORS
}
