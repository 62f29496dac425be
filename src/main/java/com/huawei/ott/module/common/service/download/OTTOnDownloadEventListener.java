/*
 * Turns download-manager events into Android Handler messages. Each event becomes a Message whose
 * what is the event code, with the task id stored under "downloadTaskId" in its data Bundle. The
 * event level and description are only logged.
 */
package com.huawei.ott.module.common.service.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.download.DownloadManager;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = { "SF_SWITCH_NO_DEFAULT", "SF_SWITCH_FALLTHROUGH","DB_DUPLICATE_SWITCH_CLAUSES" })
public class OTTOnDownloadEventListener implements DownloadManager.DownloadListener
{

    private static final String TAG = "OTTOnDownloadEventListener";

    // Every event is sent here, so it must be non-null before events arrive.
    Handler handler;

    public OTTOnDownloadEventListener(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onDownLoadEvent(String taskId, int eventCode, int eventLevel, String desc)
    {
        DebugLog.debug(TAG, "Get download event, taskId|eventCode|eventLevel|desc: " + taskId + "|" + eventCode + "|" + eventLevel + "|" + desc);
        Message message = new Message();
        message.what = eventCode;
        Bundle bundle = new Bundle();
        bundle.putString("downloadTaskId", taskId);
        message.setData(bundle);
        // sendMessage queues the message on the handler's looper, so the event is handled on that
        // thread and not on the caller's.
        handler.sendMessage(message);

    }

}
