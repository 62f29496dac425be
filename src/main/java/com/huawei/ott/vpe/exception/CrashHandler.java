/*
 * Installs one shared handler for uncaught exceptions that writes a crash report to a timestamped
 * text file in the DebugLog log directory and then passes the exception on. init must run first:
 * it stores the Context used by getVersion and records the default handler installed before it.
 * When a thread dies, uncaughtException logs the throwable and has saveCrashInfoToFile build and
 * write the report. It then calls the saved handler, or kills the process when none was saved.
 */
package com.huawei.ott.vpe.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException handler<br>
 * writes the crash information into a file in the log directory.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    
    private static final String TAG = "CrashHandler";

    private static final String SUFFIX = ".txt";

    /**
     * Created eagerly when the class loads; getInstance returns this same object, and init
     * installs it as the handler.
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * Set by init and read by getVersion; until init runs it is null, so the version lookup falls
     * into its catch branch.
     */
    private static Context context;

    /**
     * The handler that was the default before init; null when there was none, and then
     * uncaughtException kills the process itself.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    private static final String NEW_LINE = System.getProperty("line.separator");

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        return instance;
    }

    public void init(Context context)
    {
        CrashHandler.context = context;
        // This replaces the process-wide default handler. The previous handler is kept, and
        // uncaughtException passes the exception on to it after writing the report.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Stops a second init call from saving this instance as its own successor, which would
        // make uncaughtException call itself endlessly.
        if (previous != instance)
        {
            defaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        DebugLog.error(
                TAG, "Got uncaught exception.");
        DebugLog.error(TAG, ex);
        // A null throwable skips the file but still reaches the saved handler or the process kill
        // below.
        if (ex != null)
        {
            saveCrashInfoToFile(ex);
        }
        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            // With no earlier handler, nothing else would end the process, so it is killed here
            // once the report is written.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void saveCrashInfoToFile(Throwable ex)
    {
        FileOutputStream fileOutputStream = null;
        String path = DebugLog.getLogPath();
        StringBuilder buffer = new StringBuilder();
        String crashLog = DebugLog.getStackString(ex);
        // Report layout, one item per line: a userName line holding a fixed literal, the version
        // from getVersion, build user and model from getTelModel, the SDK level, then the stack
        // trace.
        buffer.append("userName:").append("profileId").append(NEW_LINE);
        buffer.append(getVersion()).append(NEW_LINE);
        buffer.append(getTelModel()).append(NEW_LINE);
        buffer.append("SDKVerion:" + Build.VERSION.SDK_INT).append(NEW_LINE);
        buffer.append(crashLog);

        // Timestamps are to the second, so two crashes in the same second get the same name, and
        // the false append flag makes the later write overwrite the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy_MM_dd-HH_mm_ss");

        String time = sdf.format(new Date());
        String fileName = "Crash_" + time + SUFFIX;
        try
        {
            File tmpLogDir = new File(DebugLog.getLogPath());
            // A missing directory is created first; if mkdirs fails, the report is dropped with
            // only a warning.
            if (!tmpLogDir.exists())
            {
                if (tmpLogDir.mkdirs())
                {
                    File fileJJ = null;
                    fileJJ = new File(path + File.separator + fileName);
                    fileOutputStream = new FileOutputStream(fileJJ, false);
                    fileOutputStream.write(buffer.toString().getBytes());
                    fileOutputStream.flush();

                }
                else
                {
                    DebugLog.warn(
                            TAG, "Create log dir failed, stop print crash log, log dir is "
                                           + tmpLogDir.getAbsolutePath());
                }
            }
            else
            {
                fileOutputStream = new FileOutputStream(
                        path + File.separator + fileName, false);
                fileOutputStream.write(buffer.toString().getBytes());
                fileOutputStream.flush();

            }
        }
        catch (Exception e)
        {
            // Write failures are only logged, so uncaughtException still goes on to the saved
            // handler or the kill.
            DebugLog.error(TAG, e);
        }
        finally
        {
            // Close runs whether or not the write succeeded; the stream is still null when the
            // directory could not be made or opening failed.
            try
            {
                if (fileOutputStream != null)
                {
                    fileOutputStream.close();
                }
            }
            catch (Exception e)
            {
                DebugLog.error(TAG, e);
            }
        }
    }

    /**
     * Returns AppVersion: followed by the package versionName, or followed by unknow when the
     * package lookup throws.
     */
    public String getVersion()
    {
        String version = "AppVersion:";
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String appVersionName = pi.versionName;
            version += appVersionName;
        }
        catch (Exception e)
        {
            DebugLog.error(TAG, e);
            version += "unknow";
        }
        return version;
    }

    private String getTelModel()
    {
        // When the build user is root, the label TelModel replaces the user name: user root with
        // model X gives TelModel:X, while user builder gives builder:X.
        String telModel = Build.USER;
        if (("root").equalsIgnoreCase(telModel))
        {
            return "TelModel:" + Build.MODEL;
        }
        return telModel + ":" + Build.MODEL;
    }

}
