/*
 * Receives push broadcasts and passes each intent to the shared ReminderNotifier, which turns it
 * into program reminders or a login notification. onReceive wraps the incoming context in a
 * ReceiverContext and stores it. handleGcmReceive then gives that wrapped context to the notifier
 * before asking it to process the intent, so the notifier works with the context of the latest
 * broadcast.
 */
package com.huawei.ott.module.tv.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.inject.Key;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.HashMap;
import java.util.Map;

import roboguice.util.RoboContext;

public class GCMBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = "GCMBroadcastReceiver";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.info(TAG, "intent action =  " + intent.getAction());
        // Kept only so handleGcmReceive can pass it on; every broadcast overwrites it. The notifier's
        // requests are RoboGuice tasks, which need a RoboGuice context.
        this.context = new ReceiverContext(context);
        handleGcmReceive(intent);
    }

    private void handleGcmReceive(Intent intent)
    {
        DebugLog.debug(TAG, "handleGcmReceive");
        // The context is set before generateReminderInfoFromGCM because the notifier uses it to
        // post notifications, check the network, build controllers and start activities.
        ReminderNotifier reminderNotifier = ReminderNotifier.getInstance();
        reminderNotifier.setContext(context);
        reminderNotifier.generateReminderInfoFromGCM(intent);
    }

    /**
     * A ContextWrapper over the receiver's context that also acts as a RoboContext. It carries its
     * own scoped-object map, and each broadcast gets a fresh, empty one because a new wrapper is
     * created every time.
     */
    private static class ReceiverContext extends ContextWrapper implements RoboContext
    {
        private final Map<Key<?>, Object> scopedObjects = new HashMap<Key<?>, Object>();

        ReceiverContext(Context base)
        {
            super(base);
        }

        @Override
        public Map<Key<?>, Object> getScopedObjectMap()
        {
            return scopedObjects;
        }
    }
}
