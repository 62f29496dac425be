// Stand-in for the download SDK's engine interface, which can't be had here: the play URL of a downloaded task.
package com.huawei.ott.eop;

import com.huawei.download.DownloadManager;

public final class OTTEop {
    private OTTEop() {
    }

    /** "file://" and the task's local file, or "" for an unknown task. */
    public static String eopGetPlayUrl(String taskId) {
        String path = DownloadManager.getLocalPath(taskId);
        return path == null ? "" : "file://" + path;
    }
}
