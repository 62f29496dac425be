/*
 * Pure forwarding that uses fully qualified names, because both classes are called DebugLog. This
 * front has no warn and no addLog.
 */
package com.huawei.ott.vpe.config;

/**
 * Log entry point of the vpe layer; hands every call on to the SDK DebugLog, so both share one
 * switch.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void enableLog() {
        // Flips the SDK's volatile switch, so debug and info from both layers turn on or off
        // together, while errors are written either way.
        com.huawei.ott.sdk.ottutil.android.DebugLog.enableLog();
    }

    public static void disableLog() {
        com.huawei.ott.sdk.ottutil.android.DebugLog.disableLog();
    }

    public static void debug(String tag, String msg) {
        com.huawei.ott.sdk.ottutil.android.DebugLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        com.huawei.ott.sdk.ottutil.android.DebugLog.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        com.huawei.ott.sdk.ottutil.android.DebugLog.error(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        com.huawei.ott.sdk.ottutil.android.DebugLog.error(tag, tr);
    }
}
