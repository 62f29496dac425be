// Stand-in for the native player SDK's base library, which can't be had here: log set-up, diagnostic traces, device id.
package com.huawei.dmpbase;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class DmpBase {
    private static final String TAG = "DmpBase";

    private static Context context;
    private static String vmxUid;

    private DmpBase() {
    }

    /**
     * Always true in this stub, which loads no native library.
     */
    public static boolean isLibSuccess() {
        return true;
    }

    /**
     * Only keeps the context for getVmxUid and prints the level and path; this stub opens no log
     * file.
     */
    public static void open(Context ctx, int logLevel, String logPath) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Log.i(TAG, "open, log level " + logLevel + ", log path " + logPath);
    }

    public static void close() {
        Log.i(TAG, "close");
    }

    public static String getDmpBaseVer() {
        return "stand-in";
    }

    public static void writeDiagTrace(int code, String info) {
        Log.d(TAG, "diag " + code + info);
    }

    /** The same id on every call; kept in the files dir once open() has given a context. */
    public static synchronized String getVmxUid() {
        if (vmxUid == null) {
            File file = context == null ? null : new File(context.getFilesDir(), "vmxuid");
            try {
                if (file != null && file.isFile()) {
                    vmxUid = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                }
                if (vmxUid == null || vmxUid.isEmpty()) {
                    vmxUid = UUID.randomUUID().toString().replace("-", "");
                    if (file != null) {
                        Files.write(file.toPath(), vmxUid.getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "device id not kept: " + e);
            }
        }
        return vmxUid;
    }
}
