/*
 * Controller contract for background tasks: register a task for an int id or under a given id,
 * then cancel one task or all of them.
 */
package com.huawei.ott.module.base.control;

import com.huawei.ott.vpe.http.BaseAsyncTask;

public interface BaseControllerInterface
{
    public int registeTask(BaseAsyncTask<?> task);

    public void cancelTask(long taskId);

    public void cancelAllTask();

    void registeTask(long taskId, BaseAsyncTask<?> task);
}
