/*
 * Thin static front over android.util.Log with one switch for the whole process; the vpe DebugLog
 * forwards here, so both layers share it. It also hands out log folders from PathManager and
 * renders stack traces to text.
 */
package com.huawei.ott.sdk.ottutil.android;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes through android.util.Log. debug/info/warn follow the switch set by enableLog and
 * disableLog; errors are always written.
 */
public final class DebugLog {

    private static final String APP_TAG = "OTT";

    /**
     * Volatile, so a switch made on one thread is seen by logging calls on other threads; it
     * starts on.
     */
    private static volatile boolean logEnabled = true;

    private DebugLog() {
    }

    public static void enableLog() {
        logEnabled = true;
    }

    public static void disableLog() {
        logEnabled = false;
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (logEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable tr) {
        // The message is the throwable's toString (class and message); passing tr as the third
        // argument makes Log append the stack trace.
        Log.e(tag, String.valueOf(tr), tr);
    }

    /**
     * Writes msg under the application tag at an android.util.Log priority (2 = VERBOSE .. 6 =
     * ERROR).
     */
    public static void addLog(String msg, int priority) {
        if (logEnabled) {
            Log.println(priority, APP_TAG, String.valueOf(msg));
        }
    }

    public static String getLogPath() {
        return PathManager.getLogPath();
    }

    /**
     * Folder where the zipped logs are put before they are uploaded.
     */
    public static String getMailLogPath() {
        return PathManager.getMailLogPath();
    }

    public static String getStackString(Throwable tr) {
        StringWriter writer = new StringWriter();
        // Captures the whole trace, causes included, as one string instead of printing it to
        // stderr; tr must not be null.
        tr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
