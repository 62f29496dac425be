// Stand-in for the native player SDK, which can't be had here: the factory the app calls, over the app's DmpFactory.
package com.huawei.playerinterface;

import android.content.Context;

public final class MediaFactory {
    private MediaFactory() {
    }

    public static DmpPlayer create(Context context, int codecMode, String url) {
        return DmpFactory.createInner(context, codecMode, url);
    }
}
