// Stand-in for the native player SDK, which can't be had here: its version.
package com.huawei.playerinterface.version;

public final class PlayerVersion {
    private PlayerVersion() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
