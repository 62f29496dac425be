// Stand-in for the native player engine, which can't be had here: its version.
package com.huawei.PEPlayerInterface;

public final class PEPlayer {
    private PEPlayer() {
    }

    public static String pePlayer_GetVersion() {
        return "stand-in";
    }
}
