/*
 * Runs as a started service that, every sixty seconds on a daemon timer thread, asks the shared
 * reminder cache to fetch reminders whenever a network is available. It also listens for two
 * broadcasts. A refresh copies the cached reminders into a list and broadcasts every reminder
 * whose time has been reached, and an update clears the cache. The receiver is registered on the
 * application context in onCreate and unregistered from it in onDestroy, after which the timer is
 * cancelled and dropped.
 */
package com.huawei.ott.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.service.RoboService;

public class ReminderSerivce extends RoboService
{
    
    private static final String TAG = ReminderSerivce.class.getCanonicalName();
    
    /**
     * Daemon timer, so its thread does not keep the process alive. onDestroy sets it to null,
     * which is why stopReminderLooper checks it first.
     */
    private Timer timer = new Timer(true);
    
    private ReminderCacheData cacheData = ReminderCacheData.getInstance();
    
    private List<Reminder> reminderList = null;
    
    /**
     * Reused on every check: it is cleared at the start of each pass and then filled with the
     * reminders found due in that pass.
     */
    private List<Reminder> startReminderlist = new ArrayList<Reminder>();
    
    BroadcastReceiver reminderReceiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            
            if (intent.getAction().equals("com.turkcell.tv.core.models.REFRESH_REMINDER"))
            {
                DebugLog.debug(TAG, "-->getReminderbycachedate");
                
                if (cacheData.getReminderMap() != null)
                {
                    Iterator<Reminder> iterator = cacheData.getReminderMap().values().iterator();
                    // A fresh list is built on each refresh, so reminders removed from the cache
                    // since the last refresh are not checked again.
                    reminderList = new ArrayList<Reminder>();
                    while (iterator.hasNext())
                    {
                        reminderList.add(iterator.next());
                    }
                    checkReminderIsCome();
                }
            }
            else if (intent.getAction().equals("com.huawei.ott.heartbit.reminder.update"))
            {
                DebugLog.debug(TAG, "-->getReminderbyheartbitreminder");
                ReminderCacheData.getInstance().clearReminderDate();
            }
            
        }
    };
    
    @Override
    public IBinder onBind(Intent arg0)
    {
        
        // Binding is not supported; the service is meant to be started.
        return null;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        registerBroadcast();
        long seconds = 60L;
        // The first run has no delay, so a fetch is attempted as soon as the service is created.
        timer.schedule(new MyTask(), 0, seconds * 1000L);
    }
    
    class MyTask extends TimerTask
    {
        public void run()
        {
            checkReminder();
        }
    }
    
    public void checkReminder()
    {
        if (isNetworkConnected())
        {
            DebugLog.debug(TAG, "-->checkReminder");
            cacheData.fetchAllReminer();
        }
    }
    
    public boolean isNetworkConnected()
    {
        boolean netState = false;
        ConnectivityManager mConnectivityManager =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network that reports itself available; no
        // active network gives false.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        
        if (mNetworkInfo != null)
        {
            netState = mNetworkInfo.isAvailable();
        }
        return netState;
    }
    
    public void registerBroadcast()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.turkcell.tv.core.models.REFRESH_REMINDER");
        intentFilter.addAction("com.huawei.ott.heartbit.reminder.update");
        getApplicationContext().registerReceiver(reminderReceiver, intentFilter);
    }
    
    private void checkReminderIsCome()
    {
        DebugLog.debug(TAG, "-->checkReminderIsCome");
        // 比较提醒时间与当前时间，广播已到时间的提醒
        if (null != reminderList)
        {
            startReminderlist.clear();
            long nowTime = NtpTimeService.queryNtpTime();
            int i;
            for (i = 0; i < reminderList.size(); i++)
            {
                long beginReminderTime;
                try
                {
                    // The time is compared directly with the value from NtpTimeService, so both
                    // must use the same unit. One unparsable time ends the whole pass, and nothing
                    // is broadcast, even for reminders already found due.
                    beginReminderTime = Long.parseLong(reminderList.get(i).getReminderTime());
                }
                catch (NumberFormatException e)
                {
                    DebugLog.debug(TAG, "-->invalid ReminderTime, pass ended");
                    return;
                }
                DebugLog.debug(TAG, "ReminderTime:" + beginReminderTime + "|nowTime:" + nowTime);
                // Any time at or before now counts as due, not only an exact match. Example: with
                // now = 1000 and times 900, 1000 and 1100, the first two are due.
                if (beginReminderTime <= nowTime)
                {
                    startReminderlist.add(reminderList.get(i));
                }
            }
            DebugLog.debug(TAG, "-->startReminderlist size :" + startReminderlist.size());
            if (!startReminderlist.isEmpty())
            {
                ArrayList<String> channelIDs = new ArrayList<String>();
                ArrayList<String> programmeIDs = new ArrayList<String>();
                // The two lists are filled in step, so index i of channelID and of programmeID
                // describes the same reminder.
                for (i = 0; i < startReminderlist.size(); i++)
                {
                    channelIDs.add(startReminderlist.get(i).getChannelId());
                    programmeIDs.add(startReminderlist.get(i).getId());
                }
                
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "Program Reminder");
                mBundle.putStringArrayList("channelID", channelIDs);
                mBundle.putStringArrayList("programmeID", programmeIDs);
                intent.putExtras(mBundle);
                intent.setAction("com.google.android.c2dm.intent.RECEIVE");
                sendBroadcast(intent);
            }
        }
    }
    
    public void stopReminderLooper()
    {
        if (timer != null)
        {
            timer.cancel();
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getApplicationContext().unregisterReceiver(reminderReceiver);
        timer.cancel();
        timer = null;
    }
    
}
