// Stand-in for the Facebook SDK, which can't be had here: a share is logged and kept as the last one shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private static ShareLinkContent lastShared;

    private ShareDialog() {
    }

    /**
     * No dialog is shown and nothing is posted, unlike the real call, which opens the Facebook
     * share UI; here the content only goes to the log and to getLastShared.
     */
    public static synchronized void show(Activity activity, ShareLinkContent content) {
        Log.i("ShareDialog", "share from " + activity.getClass().getSimpleName() + ": " + content);
        lastShared = content;
    }

    public static synchronized ShareLinkContent getLastShared() {
        return lastShared;
    }
}
