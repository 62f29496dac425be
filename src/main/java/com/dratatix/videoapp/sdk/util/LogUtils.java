/*
 * Static logger that sends each message to the Android console and, once init has been given a
 * directory, also appends formatted lines to a UTF-8 file in that directory. init creates the
 * directory and opens a file named from the current time. Every file write goes through wtf, which
 * holds the class lock, moves to a new file when the current one grows past the size limit, and
 * flushes after each line. createNewLogFile limits how many files the directory keeps. shutdown
 * closes the writer, after which file writes are skipped.
 */
package com.dratatix.videoapp.sdk.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * <p>Write log into file in circle.<p>
 * <p>use{@link #init(String, boolean)} initialize dir ,create it </p>
 * <p>use {@link #createNewLogFile(String, String)} initialize log file and writer</p>
 * <p>use {@link #d(String, String, Throwable)}...or other level  write log</p>
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Fields are the time, the priority letter, the prefixed tag and the message, giving lines
     * like "time: D/[PhonePlus Protocol] Net: text".
     */
    private final static String MSG_FORMAT = "%s: %s/%s: %s";

    private final static int MAX_FILE_NUM = 100;
    /**
     * Compared in decimal bytes against File.length before each write, so a file can pass this
     * size by one line before the next write moves to a new file.
     */
    private final static long MAX_FILE_SIZE = 2 * 1000 * 1000; // 2M

    /**
     * Read and replaced only under the LogUtils.class lock; while null, wtf writes nothing to
     * file.
     */
    private static BufferedWriter writer = null;
    private static boolean fileLoggerEnable = false;
    private static boolean consoleLoggerEnable = true;
    private static String logDirPath = null;
    private static String logFileName = null;

    public static void init(boolean isConsoleLoggerEnable) throws IOException {
        init(null, isConsoleLoggerEnable);
    }

    public static void init(String dirPath, boolean isConsoleLoggerEnable) throws IOException {
        consoleLoggerEnable = isConsoleLoggerEnable;

        // A null directory turns file output off but leaves logDirPath unchanged.
        if (dirPath != null) {
            logDirPath = dirPath;
            fileLoggerEnable = true;
        } else {
            fileLoggerEnable = false;
        }
        if (fileLoggerEnable) {
            File folder = new File(logDirPath);
            if (!folder.exists()) {
                boolean result = folder.mkdirs();
                // When the directory cannot be made, init returns without opening a file, so the
                // writer stays as it was.
                if (!result) {
                    return;
                }
            }
            String fileName = makeLogFileName();
            createNewLogFile(logDirPath, fileName);

            // Logged after the file is opened, so this line is also the first one written to the
            // new file.
            LogUtils.d(TAG, "Log file path:" + logDirPath);
        }
    }

    private static void createNewLogFile(String dirPath, String fileName) throws IOException {
        File folder = new File(dirPath);
        File[] existedFiles = folder.listFiles();
        // Sorts from oldest to newest modification time and deletes only the first entry, so a
        // directory with 105 entries goes to 104 before the new file is added.
        if (existedFiles != null && existedFiles.length >= MAX_FILE_NUM) {
            Arrays.sort(existedFiles, new FileComparator());
            existedFiles[0].delete();
        }
        File file = new File(dirPath, fileName);
        // Opened without append, so an existing file with the same name is truncated.
        FileOutputStream out = new FileOutputStream(file);

        synchronized (LogUtils.class) {
            writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            logFileName = fileName;
        }
    }

    private static String makeLogFileName() {
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        // Names have one-second resolution.
        String nowString = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(now);

        return "xmpp_" + nowString + ".log";
    }

    public static void shutdown() {
        synchronized (LogUtils.class) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            writer = null;
        }
    }

    private static void wtf(String prio, String tag, String msg,
                            Throwable tr) {
        synchronized (LogUtils.class) {
            if (writer != null) {
                try {
                    File file = new File(logDirPath, logFileName);
                    // The rotation happens inside the lock; createNewLogFile takes the same lock
                    // again, which Java monitors allow.
                    if (file.length() > MAX_FILE_SIZE) {
                        String fileName = makeLogFileName();
                        createNewLogFile(logDirPath, fileName);
                    }

                    // Log.getStackTraceString gives an empty string for a null throwable, so the
                    // line ends with the message and a newline.
                    String msgLine = String.format(MSG_FORMAT, getNow(), prio, getTag(tag), msg + '\n' + Log.getStackTraceString(tr));
                    writer.append(msgLine);
                    // Flushing each line keeps the file current even if the process ends without
                    // shutdown.
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getNow() {
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS").format(now);
    }

    private static String getTag(String tag) {
        // The same prefix is used for console tags and for file lines.
        return "[PhonePlus Protocol] " + tag;
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    /**
     * Console and file output are checked separately, so either, both or neither may run; the
     * other level methods follow this same pattern.
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (consoleLoggerEnable) {
            Log.v(getTag(tag), msg, tr);
        }
        if (fileLoggerEnable) {
            LogUtils.wtf("V", tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (consoleLoggerEnable) {
            Log.d(getTag(tag), msg, tr);
        }
        if (fileLoggerEnable) {
            LogUtils.wtf("D", tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (consoleLoggerEnable) {
            Log.i(getTag(tag), msg, tr);
        }
        if (fileLoggerEnable) {
            LogUtils.wtf("I", tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        // The message is null here, so the file line shows "null" before the stack trace.
        w(tag, null, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (consoleLoggerEnable) {
            Log.w(getTag(tag), msg, tr);
        }
        if (fileLoggerEnable) {
            LogUtils.wtf("W", tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (consoleLoggerEnable) {
            Log.e(getTag(tag), msg, tr);
        }
        if (fileLoggerEnable) {
            LogUtils.wtf("E", tag, msg, tr);
        }
    }

    private static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File object1, File object2) {
            // Ascending order puts the least recently modified file at index 0.
            return Long.compare(object1.lastModified(), object2.lastModified());
        }
    }
}
