// Stand-in for the native player SDK, which can't be had here: its DASH player.
package com.huawei.playerinterface;

import android.content.Context;

/**
 * Adds nothing for DASH: PowerPlayer reads only HLS playlists, so a DASH manifest still prepares,
 * but with no bitrates, tracks or read length, where a DASH player would parse the MPD.
 */
public class PEDashPlayer extends PowerPlayer {
    public PEDashPlayer(Context context, int playMode) {
        super(context, playMode, 1);
    }
}
