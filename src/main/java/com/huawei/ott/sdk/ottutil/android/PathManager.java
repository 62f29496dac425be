/*
 * Every getter resolves its folder fresh through folder(), so the result follows whatever context
 * OTTSDK holds at that moment. A folder that cannot be created is only logged, and its path is
 * still returned.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.content.Context;
import android.os.Environment;

import com.huawei.ott.sdk.OTTSDK;

import java.io.File;

/**
 * Folders the app writes to, under its own external files directory (the shared external storage
 * when no context is set yet). Each folder is created when asked for.
 */
public final class PathManager {

    private PathManager() {
    }

    public static String getLogPath() {
        return folder("log");
    }

    public static String getMailLogPath() {
        return folder("maillog");
    }

    public static String getDownLoadPath() {
        return folder("download");
    }

    public static String getUpgradePath() {
        return folder("upgrade");
    }

    /**
     * Ends with a separator: callers append file names directly.
     */
    public static String getResourceCustomizedPath() {
        return folder("resource") + File.separator;
    }

    private static String folder(String name) {
        Context context = OTTSDK.getApplicationContext();
        // getExternalFilesDir can return null when external storage is not available, which is why
        // root is checked again below.
        File root = (context != null) ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = Environment.getExternalStorageDirectory();
        }
        File dir = new File(root, name);
        // exists() is tested first because mkdirs() returns false for a folder that is already
        // there, which would log a warning for nothing.
        if (!dir.exists() && !dir.mkdirs()) {
            DebugLog.warn("PathManager", "cannot create " + dir.getPath());
        }
        // Returned without a trailing separator; only getResourceCustomizedPath adds one.
        return dir.getPath();
    }
}
