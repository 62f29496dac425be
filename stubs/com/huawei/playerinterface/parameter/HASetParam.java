// Stand-in for the native player SDK, which can't be had here: keys of DmpPlayer.setProperties.
package com.huawei.playerinterface.parameter;

public final class HASetParam {
    public static final int VIDEO_TYPE = 1;
    public static final int SET_EXTERNAL_SUBTITLE_PATH = 2;
    public static final int SET_EXTERNAL_SUBTITLE_ENABLE = 3;
    public static final int TSTV_LENGTH = 4;
    public static final int TIME_DIFF_UTC = 5;
    public static final int SCALE_MODE = 6;
    public static final int DRM = 7;
    public static final int HISTORY_PLAY_POINT = 8;
    public static final int DESIGNATED_BITRATE = 9;
    public static final int SWITCH_AUDIO_TRACK = 10;
    public static final int SWITCH_SUBTITLES_TRACK = 11;
    public static final int SWITCH_SMPTE_SUBTITLE = 12;
    public static final int SET_SMPTE_LANGUAGE = 13;

    private HASetParam() {
    }
}
