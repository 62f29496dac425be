// Stand-in for the download SDK, which can't be had here: the names of a task's download figures.
package com.huawei.download;

public enum DownloadParameter {
    EOP_DOWNLOAD_PROGRESS,
    EOP_DOWNLOAD_FINISHED_SIZE,
    EOP_DOWNLOAD_FINISHED_PLAY_TIME,
    EOP_DOWNLOAD_STATE,
    EOP_DOWNLOAD_SOURCE_SIZE
}
