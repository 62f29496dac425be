/*
 * Sends a heartbeat to the server on a timer while the user is logged in, reporting the personal
 * data versions it last received. The server's reply sets the delay before the next beat and
 * carries new versions. doResponseData stores these, and checkRefresh broadcasts an update for
 * each one that changed. At most one TimerTask is pending at any time, on a single daemon Timer.
 * Repeated failures, a lost network, the app-exit broadcast or onDestroy stop the cycle. A bound
 * client can pause or resume the beats through HeartBinder.
 */
package com.huawei.ott.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.NetUtil;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.HeartBitRequest;
import com.huawei.ott.vpe.response.HeartBitResponse;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.service.RoboService;

/**
 * Heart beating service.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Evade the bug of findbugs before 2.0.2")
public class HeartBitService extends RoboService
{
    private static final String TAG = "HeartBeatService";
    
    /**
     * Only START allows a beat to run. onCreate sets it and onDestroy moves it to STOP.
     */
    private Status mStatus = Status.IDEL;
    
    /**
     * Interval between heart beat requests defined by the server.
     */
    private static long heartbitInterval = 10;
    
    /**
     * A static count of consecutive failures. It is cleared in onCreate and by any non-null
     * response.
     */
    private static int errorCount = 0;
    
    /**
     * Local SessionService instance.
     */
    protected SessionService sessionService = SessionService.getInstance();
    
    /**
     * Timer scheduling the heart beat requests.
     */
    private Timer timer = new Timer(true);
    
    /**
     * Local VPEService instance.
     */
    private VPEService vpeService = VPEService.getInstance();
    
    /**
     * Local personal data version.
     */
    private String reminderVersion = "";
    
    /**
     * Each version field starts empty. An empty value marks "not yet known", so the first response
     * fills it without sending a broadcast.
     */
    private String channelVersion = "";
    
    private String cpvrVersion = "";
    
    private String npvrVersion = "";
    
    private String bookmarkVersion = "";
    
    private String favoriteVersion = "";
    
    private String lockVersion = "";
    
    private FlushStackBroadcast flushBroad = null;
    
    private HeartBinder heartBinder = new HeartBinder();
    
    private TimerTask heartBeatTask = null;
    
    /**
     * Set by stopHeartBit, by a lost network and by the failure limit. Only startHeartBit clears
     * it.
     */
    public boolean isHeartBitStop = false;
    
    /**
     * Returned from onBind so that a bound client can call stopHeartBit and startHeartBit
     * directly.
     */
    public class HeartBinder extends Binder
    {
        public HeartBitService getService(){
            return HeartBitService.this;
        }
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return heartBinder;
    }
    
    @Override
    public void onCreate()
    {
        
        DebugLog.info(TAG, "onCreate()");
        
        mStatus = Status.START;
        
        super.onCreate();
        
        DebugLog.info(TAG, "startHeartBeat begin first start.");
        errorCount = 0;
        // The first beat runs 15 seconds after creation.
        newHeartBeatTask(15);
        
        DebugLog.info(TAG, "onCreate()");
        
        // Registered after the first beat is scheduled; onDestroy unregisters it.
        initFlushStackBroadcast();
    }
    
    private void initFlushStackBroadcast()
    {
        DebugLog.debug(TAG, "initFlushStackBroadcast()");
        this.flushBroad = new FlushStackBroadcast();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.huawei.ott.app.exit");
        registerReceiver(this.flushBroad, localIntentFilter);
    }
    
    private void onReciveLogout()
    {
        DebugLog.debug(TAG, "onReciveLogout()");
        stopSelf();
    }
    
    private void newHeartBeatTask(long time)
    {
        // The count is checked before the caller adds one for the current failure. With counts 0,
        // 1 and 2 a retry is still scheduled, so the service stops when the fourth failure in a
        // row tries to schedule.
        if (3 <= errorCount)
        {
            isHeartBitStop = true;
            DebugLog.error(TAG, "we got three times connection fail ,exit Service!!!");
            stopSelf();
            return;
        }
        if (null != timer)
        {
            if (null != heartBeatTask)
            {
                // Any beat still pending is cancelled first, so a reschedule replaces it and never
                // adds a second one.
                heartBeatTask.cancel();
            }
            heartBeatTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    startHeartBeat();
                }
            };
            // The delay is in seconds. For example, 0 from startHeartBit runs the beat at once,
            // and 3 retries after three seconds.
            timer.schedule(heartBeatTask, time * 1000);
        }
    }
    
    private void startHeartBeat()
    {
        // A beat that was already queued becomes a no-op after a pause, or after the service
        // leaves START.
        if (isHeartBitStop || Status.START != mStatus)
        {
            return ;
        }
        if (!NetUtil.checkNetWorkStatus(this))
        {
            // Losing the network ends the cycle without a reschedule, and only startHeartBit
            // restarts it.
            isHeartBitStop = true;
            return;
        }
        
        DebugLog.info(TAG, "we try to heart beat!!!");
        BaseAsyncTask<HeartBitResponse> asyncTask = new BaseAsyncTask<HeartBitResponse>(this)
        {
            @Override
            public HeartBitResponse call()
            {
                HeartBitResponse result = null;
                Session session = sessionService.getSession();
                // When not logged in, call returns null. onSuccess treats that as a failure, so a
                // logged-out user counts toward the failure limit.
                if (!session.isInSession())
                {
                    // If not login,just return null;
                    DebugLog.info(TAG, "startHeartBeat not in Session!!");
                }
                else
                {
                    HeartBitRequest request = new HeartBitRequest();
                    // Sends all seven locally stored versions, including empty ones before the
                    // first reply, so the server can report which data changed.
                    List<NamedParameter> namedParameterList = new ArrayList<NamedParameter>();
                    namedParameterList.add(new NamedParameter("REMINDER", reminderVersion));
                    namedParameterList.add(new NamedParameter("CHANNEL", channelVersion));
                    namedParameterList.add(new NamedParameter("CPVR", cpvrVersion));
                    namedParameterList.add(new NamedParameter("NPVR", npvrVersion));
                    namedParameterList.add(new NamedParameter("BOOKMARK", bookmarkVersion));
                    namedParameterList.add(new NamedParameter("FAVORITE", favoriteVersion));
                    namedParameterList.add(new NamedParameter("LOCK", lockVersion));
                    
                    request.setPersonalDataVersionList(namedParameterList);
                    result = vpeService.heartBit(request);
                }
                return result;
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.addLog("startHeartBeat handleNetworkException:" + e.toString(), 2);
                DebugLog.error(TAG, "handleOnException the heartBit is:" + e.toString());
                // Schedules a retry in three seconds, then counts the failure.
                newHeartBeatTask(3);
                errorCount++;
            }
            
            @Override
            protected void onSuccess(HeartBitResponse result)
            {
                if (null != result)
                {
                    DebugLog.info(TAG, "onSuccess the heartBit is:" + result.toString());
                    // The next beat uses the interval the server gave, in seconds.
                    heartbitInterval = result.getNextCallInterval();
                    // Once onDestroy has cleared the timer, a late response neither schedules a
                    // beat nor applies the versions.
                    if (null != timer)
                    {
                        newHeartBeatTask(heartbitInterval);
                        doResponseData(result);
                    }
                    errorCount = 0;
                }
                else
                {
                    DebugLog.error(TAG, "onSuccess but the response is null!!!");
                    newHeartBeatTask(3);
                    errorCount++;
                }
            }
        };
        asyncTask.execute();
    }
    
    /**
     * Stores the personal data versions from the response and broadcasts
     * an update for each version that changed.
     * 
     * @param response the heart beat response
     */
    private void doResponseData(HeartBitResponse response)
    {
        DebugLog.info(TAG, "doResponseData");
        List<NamedParameter> list = response.getPersonalDataVersionList();
        if (null != list)
        {
            String key, value;
            for (int i = 0; i < list.size(); i++)
            {
                key = list.get(i).getKey();
                value = list.get(i).getValue();
                DebugLog.info(TAG, "key = " + key + "|value = " + value);
                // For each known key, checkRefresh runs before the stored value is replaced, so it
                // compares the old version with the new one. Unknown keys are only logged.
                switch (key)
                {
                    case "REMINDER":
                        checkRefresh(this.reminderVersion, value, "com.huawei.ott.heartbit.reminder.update");
                        this.reminderVersion = value;
                        break;
                    case "CHANNEL":
                        checkRefresh(this.channelVersion, value, "com.huawei.ott.heartbit.channel.update");
                        this.channelVersion = value;
                        break;
                    case "CPVR":
                        checkRefresh(this.cpvrVersion, value, "com.huawei.ott.heartbit.cpvr.update");
                        this.cpvrVersion = value;
                        break;
                    case "NPVR":
                        checkRefresh(this.npvrVersion, value, "com.huawei.ott.heartbit.npvr.update");
                        this.npvrVersion = value;
                        break;
                    case "BOOKMARK":
                        checkRefresh(this.bookmarkVersion, value, "com.huawei.ott.heartbit.bookmark.update");
                        this.bookmarkVersion = value;
                        break;
                    case "FAVORITE":
                        checkRefresh(this.favoriteVersion, value, "com.huawei.ott.heartbit.favorite.update");
                        this.favoriteVersion = value;
                        break;
                    case "LOCK":
                        checkRefresh(this.lockVersion, value, "com.huawei.ott.heartbit.lock.update");
                        this.lockVersion = value;
                        break;
                    default:
                        String msg = "Enter default case, case=" + key;
                        DebugLog.debug(TAG, msg);
                        break;
                }
            }
        }
    }
    
    /**
     * Sends a broadcast with the given action if a known version changed.
     * 
     * @param oldVersion the locally stored version
     * @param newVersion the version reported by the server
     * @param action the broadcast action to send
     */
    private void checkRefresh(String oldVersion, String newVersion, String action)
    {
        // No broadcast is sent while the stored version is still empty or null. This keeps the
        // first reply from signalling changes that never happened.
        if (null == oldVersion || "".equals(oldVersion))
        {
            DebugLog.info(TAG, "currentVersion is init state, needless to send notify UI");
            return;
        }
        
        // Any difference counts as a change. For example, "3" followed by "4" sends the action,
        // while "4" followed by "4" does not.
        if (!oldVersion.equals(newVersion))
        {
            DebugLog.info(TAG, "currentVersion = " + oldVersion + "|newVersion = " + newVersion + "|sendBroadcast,action = "
                    + action);
            Intent intent = new Intent(action);
            sendBroadcast(intent);
        }
    }
    
    @Override
    public void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        
        // Setting STOP first makes any beat already queued return before the timer is cancelled.
        mStatus = Status.STOP;
        
        if (null != timer)
        {
            timer.cancel();
            timer = null;
        }
        
        super.onDestroy();
        
        unregisterReceiver(flushBroad);
        
    }
    
    public void stopHeartBit()
    {
        isHeartBitStop = true;
    }
    
    public void startHeartBit()
    {
        isHeartBitStop = false;
        // Clears the pause and schedules a beat at once. If the failure limit has already been
        // reached, this call stops the service instead.
        newHeartBeatTask(0);
    }
    
    private enum Status
    {
        IDEL, START, STOP
    }
    
    private class FlushStackBroadcast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            DebugLog.info(TAG, "intent action =  " + intent.getAction());
            // Any broadcast that matches the registered exit action stops the service.
            onReciveLogout();
        }
        
    }
}
