// Stand-in for the download SDK, which can't be had here: downloads each task's URL to a file over HTTP.
package com.huawei.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One thread a task, writing into the store path and resuming with a Range request; events go to the
 * listener from that thread.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /** Event codes: started, progress (desc holds the percent), paused, finished, failed. */
    private static final int EVENT_STARTED = 101;
    private static final int EVENT_PROGRESS = 102;
    private static final int EVENT_PAUSED = 103;
    private static final int EVENT_FINISHED = 104;
    private static final int EVENT_FAILED = 105;

    public interface DownloadListener {
        void onDownLoadEvent(String taskId, int eventCode, int eventLevel, String desc);
    }

    private static final class Task {
        final String url;
        final File file;
        final Map<String, String> config = new HashMap<String, String>();
        String poster;
        volatile Thread thread;
        volatile boolean finished;
        volatile boolean deleted;

        Task(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    /** Every task of the process by id, in creation order; OTTEop looks files up here. */
    private static final Map<String, Task> TASKS = new LinkedHashMap<String, Task>();

    private String storePath;
    private String posterUrl;
    private volatile DownloadListener listener;

    /**
     * The context is ignored; tasks live only in the static TASKS map, shared by all instances and
     * lost when the process ends.
     */
    public DownloadManager(Context context) {
    }

    public static String getLocalPath(String taskId) {
        Task task = task(taskId);
        return task == null ? null : task.file.getAbsolutePath();
    }

    public void setStorePath(String path) {
        storePath = path;
    }

    public void setEventCallback(DownloadListener listener) {
        this.listener = listener;
    }

    /** A plain file has one bitrate, so the choice is only logged. */
    public void setDownloadBitrate(int bitrate) {
        Log.d(TAG, "bitrate " + bitrate);
    }

    /** The poster goes with the next task started. */
    public void setPosterInfo(String url, int height) {
        // The height is ignored here and in getPosterUrl, so one URL serves every size.
        posterUrl = url;
    }

    /** Returns the new task's id (lower-case, as players look it up), or "" when it can't be made. */
    public String startDownload(String url) {
        if (storePath == null || !(new File(storePath).isDirectory() || new File(storePath).mkdirs())) {
            Log.w(TAG, "no store path: " + storePath);
            return "";
        }
        String taskId = UUID.randomUUID().toString().replace("-", "");
        Task task = new Task(url, new File(storePath, taskId));
        task.poster = posterUrl;
        posterUrl = null;
        synchronized (TASKS) {
            TASKS.put(taskId, task);
        }
        run(taskId, task);
        return taskId;
    }

    public void pauseDownload(String taskId) {
        Task task = task(taskId);
        if (task != null) {
            // Pausing only clears the thread field; the worker notices after its next read
            // returns, drops that block and then reports paused.
            task.thread = null;
        }
    }

    public void resumeDownload(String taskId) {
        Task task = task(taskId);
        if (task != null && !task.finished && task.thread == null) {
            run(taskId, task);
        }
    }

    public void deleteDownload(String taskId) {
        Task task;
        synchronized (TASKS) {
            task = TASKS.remove(taskId);
        }
        if (task != null) {
            task.deleted = true;
            task.thread = null;
            task.file.delete();
        }
    }

    /** The ids of all tasks, comma separated; "" when there are none. */
    public String getTaskList() {
        synchronized (TASKS) {
            return String.join(",", TASKS.keySet());
        }
    }

    public void saveConfig(String taskId, String key, String value) {
        Task task = task(taskId);
        if (task != null) {
            synchronized (task.config) {
                task.config.put(key, value);
            }
        }
    }

    public String getConfig(String taskId, String key) {
        Task task = task(taskId);
        if (task == null) {
            return null;
        }
        synchronized (task.config) {
            return task.config.get(key);
        }
    }

    /** Players turn this into the task's file through OTTEop. */
    public String getPlayUrl(String taskId) {
        return "offline://" + taskId;
    }

    public String getPosterUrl(String taskId, int height) {
        Task task = task(taskId);
        return task == null ? null : task.poster;
    }

    /** Stops every running download; the tasks stay and can be resumed. */
    public void release() {
        synchronized (TASKS) {
            for (Task task : TASKS.values()) {
                task.thread = null;
            }
        }
    }

    private static Task task(String taskId) {
        synchronized (TASKS) {
            return TASKS.get(taskId);
        }
    }

    private void run(final String taskId, final Task task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(taskId, task);
            }
        }, "download-" + taskId);
        task.thread = thread;
        thread.start();
    }

    private void download(String taskId, Task task) {
        event(taskId, EVENT_STARTED, task.url);
        HttpURLConnection conn = null;
        try {
            long done = task.file.length();
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            int percent = -1;
            try (InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(task.file, append)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    if (task.thread != Thread.currentThread()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        event(taskId, EVENT_PROGRESS, String.valueOf(percent));
                    }
                }
            }
            if (task.deleted) {
                task.file.delete();
            } else if (task.thread != Thread.currentThread()) {
                event(taskId, EVENT_PAUSED, "paused at " + done);
            } else {
                task.finished = true;
                task.thread = null;
                event(taskId, EVENT_FINISHED, task.file.getAbsolutePath());
            }
        } catch (IOException e) {
            if (task.deleted) {
                task.file.delete();
                return;
            }
            Log.w(TAG, "download " + taskId + " failed: " + e);
            if (task.thread == Thread.currentThread()) {
                task.thread = null;
            }
            event(taskId, EVENT_FAILED, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void event(String taskId, int code, String desc) {
        DownloadListener current = listener;
        if (current != null) {
            // The eventLevel argument is always 0 in this stub.
            current.onDownLoadEvent(taskId, code, 0, desc);
        }
    }
}
