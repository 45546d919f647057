// Stand-in for the Facebook SDK (its server and sign-in cannot be had here): keeps what it is given, signs nobody in and logs each call under "Facebook".
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    // Nobody is signed in to post it: the dialog ends as cancelled.
    public void show(ShareLinkContent content) {
        Log.i("Facebook", "ShareDialog.show(" + content.getContentUrl() + "): cancelled");
        // Cancels at once; the SDK answers through the callback manager instead.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
