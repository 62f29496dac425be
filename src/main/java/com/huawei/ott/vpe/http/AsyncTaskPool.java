/*
 * Keeps a synchronized registry of running background tasks keyed by task id, plus a second map of
 * tasks waiting to be run again. Tasks register when they obtain an executor, and leave when they
 * succeed or when onException removes them. saveUnFinishTask moves every running task into the
 * resend map and cancels it. executeResendTasks later starts those tasks again and empties the
 * resend map.
 */
package com.huawei.ott.vpe.http;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AsyncTaskPool
{
    private static final String TAG = AsyncTaskPool.class.getSimpleName();
    
    private static AsyncTaskPool instance = new AsyncTaskPool();
    
    /**
     * Running tasks; registering a second task with an id already present replaces the earlier
     * entry.
     */
    private TreeMap<String, BaseAsyncTask<?>> taskTreeMap = new TreeMap<String, BaseAsyncTask<?>>();
    
    /**
     * Tasks to restart; filled by saveUnFinishTask and add2ResendTaskMap, and emptied by
     * executeResendTasks.
     */
    private TreeMap<String, BaseAsyncTask<?>> resendTaskMap = new TreeMap<String, BaseAsyncTask<?>>();
    
    public static synchronized AsyncTaskPool getInstance()
    {
        if (instance == null)
        {
            instance = new AsyncTaskPool();
        }
        return instance;
    }
    
    public AsyncTaskPool()
    {
        taskTreeMap.clear();
        resendTaskMap.clear();
    }
    
    /**
     * 
     * add task to AsyncTaskPool
     * 
     * @param task
     */
    public synchronized void addTask(BaseAsyncTask<?> task)
    {
        taskTreeMap.put(task.getTaskId(), task);
    }
    
    /**
     * 
     * remove from the Task From AsyncTaskPool
     * 
     * @param key
     */
    public synchronized void removeTask(String key)
    {
        taskTreeMap.remove(key);
    }
    
    /**
     * 
     * save the unfinished task from AsyncTaskPool to resendTaskMap
     * 
     */
    public synchronized void saveUnFinishTask()
    {
        DebugLog.debug(TAG,
            "saveUnTasked()|taskTreeMap.size() = " + taskTreeMap.size());
        // Copying before cancelling keeps the task objects reachable for executeResendTasks after
        // taskTreeMap is cleared.
        resendTaskMap.putAll(taskTreeMap);
        Set<Map.Entry<String, BaseAsyncTask<?>>> set = taskTreeMap.entrySet();
        for (Map.Entry<String, BaseAsyncTask<?>> me : set)
        {
            BaseAsyncTask<?> task = me.getValue();
            task.cancel(true);
        }
        taskTreeMap.clear();
        
    }
    
    /**
     * 
     * execute the task from resendTaskMap
     * 
     */
    public synchronized void executeResendTasks()
    {
        DebugLog.debug(TAG, "executeResendTasks()");
        Set<Map.Entry<String, BaseAsyncTask<?>>> set = resendTaskMap.entrySet();
        for (Map.Entry<String, BaseAsyncTask<?>> me : set)
        {
            BaseAsyncTask<?> task = me.getValue();
            // A task's execute registers it again in taskTreeMap through its executor override;
            // the lock is reentrant and this thread already holds the pool's monitor, so the
            // nested addTask call does not block.
            task.execute();
        }
        
        resendTaskMap.clear();
    }
    
    /**
     * 
     * add the task to resendTaskMap
     * 
     */
    public synchronized void add2ResendTaskMap(BaseAsyncTask<?> task)
    {
        resendTaskMap.put(task.getTaskId(), task);
    }
    
    /**
     * 
     * clear the task from resendTaskMap
     * 
     */
    public synchronized void clearResendTaskMap()
    {
        resendTaskMap.clear();
    }
    
    /**
     * 
     * clear all task
     * 
     */
    public synchronized void clearAll()
    {
        // Running tasks are cancelled and removed from taskTreeMap. The resend map is emptied too.
        Set<Map.Entry<String, BaseAsyncTask<?>>> set = taskTreeMap.entrySet();
        for (Map.Entry<String, BaseAsyncTask<?>> me : set)
        {
            BaseAsyncTask<?> task = me.getValue();
            task.cancel(true);
        }
        taskTreeMap.clear();
        resendTaskMap.clear();
        
    }
    
    /**
     * 
     * get taskTreeMap
     * 
     */
    public synchronized TreeMap<String, BaseAsyncTask<?>> getTaskTreeMap()
    {
        // Returns the live map rather than a copy, so a caller sees later changes and is not
        // covered by this class's locking.
        return taskTreeMap;
    }
    
}
