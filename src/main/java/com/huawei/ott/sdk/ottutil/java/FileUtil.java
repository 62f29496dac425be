/*
 * Null-tolerant close helpers that all go through one private close(Closeable). They log an
 * IOException rather than throw it, so they can sit in finally blocks without hiding an earlier
 * exception.
 */
package com.huawei.ott.sdk.ottutil.java;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Quiet close of streams that may be null.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static void closeInputStream(InputStream stream) {
        close(stream);
    }

    public static void closeOutputStream(OutputStream stream) {
        close(stream);
    }

    public static void closeReader(Reader reader) {
        close(reader);
    }

    private static void close(Closeable closeable) {
        // Null is accepted because callers may pass a stream that was never opened, as
        // ZipUtil.extract does when the FileInputStream constructor fails.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                DebugLog.error(TAG, e);
            }
        }
    }
}
