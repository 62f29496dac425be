/*
 * Tracks running tasks under ids so they can be cancelled by id or all at once, with ids drawn
 * from one counter that every controller shares. registeTask(task) draws a fresh id and files the
 * task under it, while registeTask(id, task) adds further tasks under an id already in use.
 * Cancelling removes the id's entry and then calls cancel(true) on each of its tasks.
 */
package com.huawei.ott.module.base.control;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the controllers: keeps the tasks each one starts under an id, so a screen can cancel
 * one request (or its retries, which register under the same id) or all of them.
 */
public class BaseController implements BaseControllerInterface {

    private static final String TAG = "BaseController";

    /**
     * Static, so two controllers never hand out the same id; the first id returned is 1.
     */
    private static final AtomicInteger TASK_ID = new AtomicInteger();

    private final Map<Long, List<BaseAsyncTask<?>>> tasks = new HashMap<Long, List<BaseAsyncTask<?>>>();

    /**
     * A new id, unique in the process.
     */
    public int generateTaskId() {
        return TASK_ID.incrementAndGet();
    }

    @Override
    public int registeTask(BaseAsyncTask<?> task) {
        int taskId = generateTaskId();
        registeTask(taskId, task);
        return taskId;
    }

    @Override
    public synchronized void registeTask(long taskId, BaseAsyncTask<?> task) {
        // A repeated id appends to its list rather than replacing it, so cancelTask reaches every
        // task filed under that id.
        List<BaseAsyncTask<?>> list = tasks.get(taskId);
        if (list == null) {
            list = new ArrayList<BaseAsyncTask<?>>();
            tasks.put(taskId, list);
        }
        list.add(task);
    }

    @Override
    public synchronized void cancelTask(long taskId) {
        // An unknown or already cancelled id gives null here, and nothing happens.
        List<BaseAsyncTask<?>> list = tasks.remove(taskId);
        if (list != null) {
            DebugLog.debug(TAG, "cancelTask " + taskId);
            for (BaseAsyncTask<?> task : list) {
                task.cancel(true);
            }
        }
    }

    @Override
    public synchronized void cancelAllTask() {
        for (List<BaseAsyncTask<?>> list : tasks.values()) {
            for (BaseAsyncTask<?> task : list) {
                task.cancel(true);
            }
        }
        tasks.clear();
    }
}
