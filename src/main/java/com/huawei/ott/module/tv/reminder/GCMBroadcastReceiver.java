package com.huawei.ott.module.tv.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

public class GCMBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = "GCMBroadcastReceiver";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.info(TAG, "intent action =  " + intent.getAction());
        // Kept only so handleGcmReceive can pass it on; every broadcast overwrites it.
        this.context = context;
        handleGcmReceive(intent);
    }

    /**
     * Points the shared notifier at this broadcast's context before parsing, because the notifier
     * builds its notifications and requests from that context.
     */
    private void handleGcmReceive(Intent intent)
    {
        DebugLog.debug(TAG, "handleGcmReceive");
        ReminderNotifier reminderNotifier = ReminderNotifier.getInstance();
        reminderNotifier.setContext(context);
        reminderNotifier.generateReminderInfoFromGCM(intent);
    }

}
