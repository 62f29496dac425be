/*
 * Holds the process-wide cache of the user's reminders, keyed by reminder id in list order.
 * fetchAllReminer serves the cache when it is loaded; otherwise it queries the server for
 * reminders through VPEService. Either way it ends in setReminderMap(List), which refills the map
 * and broadcasts CACHEDATA_REFRESH_REMINDER so listeners can refresh. clearReminderDate drops the
 * cache so the next fetch goes to the server.
 */
package com.huawei.ott.module.tv.reminder;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryReminderRequest;
import com.huawei.ott.vpe.response.QueryReminderResponse;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReminderCacheData
{

    private static final String TAG = "ReminderCacheData";

    /**
     * Action of the broadcast sent after every list-based update of the cache.
     */
    public static final String CACHEDATA_REFRESH_REMINDER = "com.turkcell.tv.core.models.REFRESH_REMINDER";

    private final Context context = SessionService.getAppContext();

    private static ReminderCacheData gInstance = null;

    private VPEService vpeService = null;

    /**
     * null means not loaded; fetchAllReminer uses this to decide whether to query the server.
     */
    private Map<String, Reminder> reminderMap = null;

    private String timeInterval;

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    private ReminderCacheData()
    {
        vpeService = VPEService.getInstance();
    }

    public static synchronized ReminderCacheData getInstance()
    {

        if (gInstance == null)
        {
            gInstance = new ReminderCacheData();

        }
        return gInstance;
    }

    public void clearReminderDate()
    {
        reminderMap = null;
    }

    public Map<String, Reminder> getReminderMap()
    {
        return reminderMap;
    }

    /**
     * Creates a synchronized LinkedHashMap on first use, so iteration follows the order of the
     * list. A null list leaves the contents untouched, but the map is still created and the
     * broadcast still sent. With duplicate ids, the last reminder wins and keeps the position of
     * the first.
     */
    public void setReminderMap(List<Reminder> reminderList)
    {
        if (reminderMap == null)
        {
            reminderMap = Collections.synchronizedMap(new LinkedHashMap<String, Reminder>());
        }

        if (reminderList != null)
        {
            reminderMap.clear();
            for (Reminder reminderContent : reminderList)
            {
                reminderMap.put(reminderContent.getId(), reminderContent);
            }

        }

        context.sendBroadcast(new Intent(CACHEDATA_REFRESH_REMINDER));
    }

    /**
     * Replaces the map with the caller's instance as given, without a broadcast.
     */
    public void setReminderMap(Map<String, Reminder> mMap)
    {
        this.reminderMap = mMap;
    }

    /**
     * When the cache is loaded, its values are copied into a new response and fed back through
     * setReminderMap. That rebuilds the map with the same entries and broadcasts again.
     */
    public void fetchAllReminer()
    {
        QueryReminderResponse response = new QueryReminderResponse();
        if (reminderMap != null)
        {
            Iterator<Reminder> iterator = reminderMap.values().iterator();
            List<Reminder> list = new ArrayList<Reminder>();
            while (iterator.hasNext())
            {
                list.add(iterator.next());
            }
            response.setList(list);
            response.setTotal(list.size());
        }
        else
        {
            // If the query throws, response is set to null and the cache stays unloaded, so a later
            // call queries the server again.
            try
            {
                QueryReminderRequest request = new QueryReminderRequest();
                request.setCount("-1");
                request.setOffset("0");
                response = vpeService.queryReminder(request);
            }
            catch (Exception e)
            {
                DebugLog.error(TAG, e);
                response = null;
            }
        }
        // A response whose list is null still ends in setReminderMap. There it leaves a loaded but
        // possibly empty map and sends the refresh broadcast.
        if (response != null)
        {
            if (response.getList() != null)
                DebugLog.debug(TAG, "queryrReminder success:" + response.getList().size());
            else
            {
                DebugLog.debug(TAG, "queryrReminder is null");
            }
            setReminderMap(response.getList());
        }

    }
}
