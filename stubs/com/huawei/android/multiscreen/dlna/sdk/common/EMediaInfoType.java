// Stand-in for the DLNA SDK, which can't be had here: the kinds of media in its database.
package com.huawei.android.multiscreen.dlna.sdk.common;

public enum EMediaInfoType {
    IMAGE,
    AUDIO,
    VIDEO,
    TUNER,
    IMAGE_VIDEO,
    FOLDER
}
