// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
