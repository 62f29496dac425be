/*
 * Base for background tasks that run on one shared pool of 8 threads and report failures through
 * app-wide broadcasts. Each task takes a sequence id when built and registers itself in
 * AsyncTaskPool when execute asks for an executor. The task leaves the pool on success, through
 * the callable from newTask, or in most branches of onException. onException sorts failures into
 * session expiry, SSL, other network, interruption, client and other cases. For each case it sends
 * the matching broadcast and, except for SSL and one session error code, calls the subclass's
 * handleOnException.
 */
package com.huawei.ott.vpe.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.exception.HuaweiClientException;
import com.huawei.ott.vpe.exception.NetworkException;
import com.huawei.ott.vpe.exception.SessionExpiredException;
import com.huawei.ott.vpe.response.SessionExpiredResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import roboguice.util.RoboAsyncTask;
import roboguice.util.SafeAsyncTask;

public abstract class BaseAsyncTask<T> extends RoboAsyncTask<T>
{
    private static final String TAG = "BaseAsyncTask";
    
    private static int threadNum = 8;
    
    /**
     * Static, so every task of every subclass shares these 8 threads; at most 8 run at once and
     * the rest wait in the pool's queue.
     */
    private static ExecutorService executorService = Executors
            .newFixedThreadPool(threadNum);
    
    /**
     * Together with isPopupNetDisconnect, this decides whether onException broadcasts an ordinary
     * network failure.
     */
    private boolean isPopupNetWorkHint = true;
    
    private boolean isPopupNetDisconnect = true;
    
    /**
     * Set from IntSequence in every constructor and used as the key in both AsyncTaskPool maps.
     */
    private String taskId = "";
    
    protected BaseAsyncTask(Context context)
    {
        super(context);
        taskId = IntSequence.getInstance().generateSequence();
    }
    
    protected BaseAsyncTask(Context context, Handler handler)
    {
        super(context, handler);
        taskId = IntSequence.getInstance().generateSequence();
    }
    
    protected BaseAsyncTask(Context context, Handler handler,
            Executor executor)
    {
        super(context, handler, executor);
        taskId = IntSequence.getInstance().generateSequence();
    }
    
    protected BaseAsyncTask(Context context, Executor executor)
    {
        super(context, executor);
        this.context = context;
        taskId = IntSequence.getInstance().generateSequence();
    }
    
    public boolean isPopupNetDisconnect()
    {
        return isPopupNetDisconnect;
    }
    
    public void setPopupNetDisconnect(boolean isPopupNetDisconnect)
    {
        this.isPopupNetDisconnect = isPopupNetDisconnect;
    }
    
    public void setPopupNetWorkHint(boolean isPopupNetWorkHint)
    {
        this.isPopupNetWorkHint = isPopupNetWorkHint;
    }
    
    /**
     * 
     * Executes using the executor.
     * 
     */
    @Override
    public void execute()
    {
        // Going through the overridden executor registers the task in the pool before the
        // superclass starts it.
        executor(executorService);
        super.execute();
    }
    
    /**
     * 
     * Registers this task in the pool and always uses the shared executor
     * service, ignoring the supplied {@link Executor}.
     * 
     * @param executor
     * @return this task
     */
    @Override
    public SafeAsyncTask<T> executor(Executor executor)
    {
        // Registration happens on every call, so a task started again from the resend map returns
        // to the running map under the same id.
        AsyncTaskPool.getInstance().addTask(this);
        return super.executor(executorService);
    }
    
    @Override
    public Executor executor()
    {
        AsyncTaskPool.getInstance().addTask(this);
        return executorService;
    }
    
    @Override
    protected Runnable newTask()
    {
        // On success the task leaves the pool before the normal success callback runs; on failure
        // onException does the removal.
        return new SafeAsyncTaskAndroidCallable()
        {
            
            @Override
            public void onSuccess(T result)
            {
                AsyncTaskPool.getInstance().removeTask(taskId);
                super.onSuccess(result);
            }
        };
    }
    
    @Override
    protected void onSuccess(T t)
    {
        
    }
    
    @Override
    protected void onException(Exception e) throws RuntimeException
    {
        if ((e instanceof SessionExpiredException)
                || (e.getCause() instanceof SessionExpiredException))
        {
            // the session exception may also arrive wrapped as the cause
            SessionExpiredException ex = (e instanceof SessionExpiredException)
                    ? (SessionExpiredException) e
                    : (SessionExpiredException) e.getCause();
            SessionExpiredResponse response = ex.getResponse();
            DebugLog.debug(TAG, "response.getErrorCode()->"
                    + response.getErrorCode());
            // With this one error code the task stays in the pool and handleOnException is
            // skipped; any other code removes it and lets the subclass handle the error. The
            // timeout broadcast below is sent in both cases.
            if (!"85983549"
                    .equals(response.getErrorCode()))
            {
                AsyncTaskPool.getInstance().removeTask(taskId);
                handleOnException(e);
            }
            DebugLog.info(TAG,
                "sendBroadcast-action = com.huawei.ott.session.timeout");
            Intent sessionIntent = new Intent("com.huawei.ott.session.timeout");
            // The broadcast carries the response's retcode and errorCode so receivers can tell one
            // session failure from another.
            sessionIntent.putExtra("retcode", response.getRetCode());
            sessionIntent.putExtra("errorCode", response.getErrorCode());
            context.sendBroadcast(sessionIntent);
            DebugLog.info(TAG, "session exception");
        }
        else if (e instanceof NetworkException)
        {
            // SSL failures never reach the subclass: the task is moved to the resend map so
            // executeResendTasks can start it again, and is taken out of the running map.
            if (BaseClient.CustomizedHTTPCode.HTTPS_SSL_EXCEPTION.equals(
                    e.getMessage()))
            {
                DebugLog.info(TAG,
                    "sendBroadcast-action = com.huawei.ott.ssl.exception");
                Intent sessionIntent = new Intent(
                        "com.huawei.ott.ssl.exception");
                context.sendBroadcast(sessionIntent);
                AsyncTaskPool.getInstance().add2ResendTaskMap(this);
                AsyncTaskPool.getInstance().removeTask(taskId);
            }
            // send network exception
            else
            {
                // With both flags true, every network failure is broadcast; with only
                // isPopupNetDisconnect true, only the not-connected code is; with it false,
                // nothing is. For example, a socket failure with isPopupNetWorkHint false is not
                // broadcast but still reaches handleOnException.
                if ((isPopupNetWorkHint && isPopupNetDisconnect)
                        || (BaseClient.CustomizedHTTPCode.NET_WORK_NOT_CONNECTED
                                .equals(e.getMessage()) && isPopupNetDisconnect))
                {
                    DebugLog
                            .info(
                                TAG,
                                "sendBroadcast-action = com.huawei.ott.network.exception");
                    Intent sessionIntent = new Intent(
                            "com.huawei.ott.network.exception");
                    sessionIntent.putExtra("HTTP",
                        "HTTP");
                    sessionIntent.putExtra("network.message",
                        e.getMessage());
                    context.sendBroadcast(sessionIntent);
                }
                handleOnException(e);
                AsyncTaskPool.getInstance().removeTask(taskId);
            }
            DebugLog.info(TAG, "network exception");
        }
        else if (e.getCause() instanceof java.lang.InterruptedException)
        {
            handleOnException(e);
            AsyncTaskPool.getInstance().removeTask(taskId);
        }
        else if (e instanceof HuaweiClientException)
        {
            handleOnException(e);
            AsyncTaskPool.getInstance().removeTask(taskId);
            DebugLog.info(TAG, "huawei client exception");
        }
        else
        {
            DebugLog.info(TAG, "other exception");
            AsyncTaskPool.getInstance().removeTask(taskId);
            handleOnException(e);
        }
    }
    
    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        // Without a future there is nothing to cancel, so false is returned and the superclass is
        // not called.
        if (null != future)
        {
            return super.cancel(mayInterruptIfRunning);
        }
        return false;
    }
    
    protected abstract void handleOnException(Exception e);
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public void sendNetworkException(Exception e)
    {
        if (isNetWorkException(e))
        {
            DebugLog.info(TAG,
                "sendBroadcast-action = com.huawei.ott.network.exception");
            Intent sessionIntent = new Intent("com.huawei.ott.network.exception");
            sessionIntent.putExtra("HTTP",
                "HTTP");
            sessionIntent.putExtra("network.message",
                e.getMessage());
            context.sendBroadcast(sessionIntent);
        }
    }
    
    public boolean isNetWorkException(Exception e)
    {
        // True only when the message is neither the SSL code nor the not-connected code, for
        // example the network or socket code or a cause's own text.
        if (e instanceof NetworkException)
        {
            return !BaseClient.CustomizedHTTPCode.HTTPS_SSL_EXCEPTION
                    .equals(e.getMessage())
                    && !BaseClient.CustomizedHTTPCode.NET_WORK_NOT_CONNECTED.equals(e
                            .getMessage());
        }
        return false;
    }
}
