// Stand-in for the native player SDK, which can't be had here: keys of DmpPlayer.getProperties.
package com.huawei.playerinterface.parameter;

public final class HAGetParam {
    /** String[] of embedded subtitle languages. */
    public static final int SUBTITLES_TRACK_INFO = 1;
    /** Integer, 1 while SMPTE subtitles are on. */
    public static final int SMPTE_SWITCH_STATUS = 2;
    /** int[] of the stream's bitrates. */
    public static final int MEDIA_BITRATES = 3;
    /** String[] of audio languages. */
    public static final int AUDIO_TRACK_INFO = 4;
    /** String[] of SMPTE subtitle languages. */
    public static final int SMPTE_SUBTITLE_DATA = 5;
    /** String, the audio language playing. */
    public static final int PRESENT_AUDIO = 6;

    private HAGetParam() {
    }
}
