// Stand-in for the native player SDK, which can't be had here: its Smooth Streaming player.
package com.huawei.playerinterface;

import android.content.Context;

/**
 * Adds nothing for Smooth Streaming: PowerPlayer reads only HLS playlists, so this manifest
 * prepares with no bitrates, tracks or read length, where a Smooth Streaming player would parse
 * it.
 */
public class PEHSSPlayer extends PowerPlayer {
    public PEHSSPlayer(Context context, int playMode) {
        super(context, playMode, 1);
    }
}
