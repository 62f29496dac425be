/*
 * Sends reminder management and query requests to the VPE service on background tasks and reports
 * each outcome through the callback interface. Management also updates the shared
 * ReminderCacheData and broadcasts a refresh intent. When isClearCache is true, this happens
 * before the request is sent; otherwise it happens only after a successful response. The
 * single-content overload wraps its arguments in one-element lists and delegates to the list
 * overload, which builds, executes and registers the task.
 */
package com.huawei.ott.module.common.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.module.tv.reminder.ReminderCacheData;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.memnode.MEMReminderContent;
import com.huawei.ott.vpe.request.QueryReminderRequest;
import com.huawei.ott.vpe.request.ReminderManagementRequest;
import com.huawei.ott.vpe.response.QueryReminderResponse;
import com.huawei.ott.vpe.response.ReminderManagementResponse;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Manages reminders and keeps the reminder cache in sync.
 * 
 */
public class ReminderController extends BaseController implements
        ReminderControllerInterface {

    /**
     * Log tag used for every DebugLog call in this controller.
     */
    private static final String TAG = "ReminderController";

    /**
     * Context handed to each BaseAsyncTask created here.
     */
    private Context context;

    /**
     * Receives success, failure and exception results; onException gets -1 for management errors
     * and -2 for query errors.
     */
    private ReminderCallbackInterface reminderCallbackInterface;

    private VPEService vpeService = null;

    private Map<String, Reminder> addreminderMap;

    /**
     * Scratch holder for the cached map during a DELETE reset; it is reassigned on every such
     * call, so no state carries over between calls.
     */
    private Map<String, Reminder> deletereminderMap;

    public ReminderController(Context context,
            ReminderCallbackInterface reminderCallbackInterface) {
        this.context = context;
        this.reminderCallbackInterface = reminderCallbackInterface;
        vpeService = VPEService.getInstance();
    }

    /**
     * reminder management interface.
     * 
     * @param action
     *            the management action, e.g. DELETE
     * @param reminderContents
     *            the reminder contents
     */
    @Override
    public int reminderManagement(String action,
            MEMReminderContent reminderContents, String chanelId,
            boolean isClearCache) {
        DebugLog.debug(TAG, "reminderManagement: action=" + action
                + ", reminderContents=" + reminderContents);
        // Wraps the single content in a list so the list overload applies; the capacity of 10 is
        // only an initial size.
        List<MEMReminderContent> tempReminderContents = new ArrayList<MEMReminderContent>(
                10);
        tempReminderContents.add(reminderContents);

        ArrayList<String> channelIds = new ArrayList<String>(10);
        channelIds.add(chanelId);
        reminderManagement(action, tempReminderContents, channelIds,
                isClearCache);

        // Returns 0 rather than the value the list overload gets from registeTask.
        return 0;
    }

    /**
     * reminder management interface.
     * 
     * @param action
     *            the management action, e.g. DELETE
     * @param reminderContents
     *            the reminder contents
     */
    @Override
    public int reminderManagement(String action,
            List<MEMReminderContent> reminderContents, List<String> chanelIds,
            boolean isClearCache) {
        DebugLog.debug(TAG, "reminderManagement: action=" + action
                + ", reminderContents=" + reminderContents);

        // With isClearCache the cache and broadcast are updated before the server replies, and the
        // failure branch below does not restore them.
        if (isClearCache) {
            ResetReminderCache(action, reminderContents, chanelIds);
            // The cast requires the caller's chanelIds to be an ArrayList, because the broadcast
            // extras take an ArrayList.
            sendBroadCastNotifyRefresh(action, reminderContents,
                    (ArrayList<String>) chanelIds);
        }

        BaseAsyncTask<ReminderManagementResponse> task = new BaseAsyncTask<ReminderManagementResponse>(
                context) {
            @Override
            public ReminderManagementResponse call() {
                // Only the action and contents are sent; chanelIds are used solely for the local
                // broadcast.
                ReminderManagementRequest request = new ReminderManagementRequest();
                request.setAction(action);
                request.setReminderContents(reminderContents);
                return vpeService.manageReminder(request);
            }

            @Override
            protected void onSuccess(ReminderManagementResponse response) {

                // A null response is handled the same way as an unsuccessful one, and the error
                // message is looked up through ErrorCode.
                if (null == response || !response.isSuccess()) {
                    ErrorMessage errorMessage = ErrorCode.findError(response);
                    DebugLog.debug(TAG, "reminderManagement " + action
                            + " fail, errorMessage=" + errorMessage.getMessage());
                    reminderCallbackInterface
                            .onReminderManagementFailed(errorMessage);
                } else {
                    DebugLog.debug(TAG, "reminderManagement " + action
                            + " success");
                    reminderCallbackInterface.onReminderManagementSuccess();

                    // Skipped when isClearCache is set, because the cache was already reset before
                    // the request, so each call resets and broadcasts once.
                    if (!isClearCache) {
                        ResetReminderCache(action, reminderContents, chanelIds);
                        sendBroadCastNotifyRefresh(action, reminderContents,
                                (ArrayList<String>) chanelIds);
                    }
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, e);
                reminderCallbackInterface.onException(-1);
            }
        };

        task.execute();
        // The value from registeTask is returned as the handle for this task.
        return registeTask(task);
    }

    /**
     * A DELETE action (case-insensitive) removes only the listed content ids from the cached map.
     * For example, contents A and B drop keys A and B and leave other reminders. Any other action
     * clears the whole cache. If the cache has no map, a DELETE does nothing.
     */
    public void ResetReminderCache(String action,
            List<MEMReminderContent> reminderContents, List<String> chanelIds) {
        if (action.equalsIgnoreCase("DELETE")) {
            deletereminderMap = ReminderCacheData.getInstance()
                    .getReminderMap();
            if (null != deletereminderMap) {
                for (MEMReminderContent reminderContent : reminderContents) {
                    deletereminderMap.remove(reminderContent.getContentId());
                }
                // The edited map is set back explicitly, so the cache holds the result whether or
                // not getReminderMap returned its own map.
                ReminderCacheData.getInstance().setReminderMap(
                        deletereminderMap);
            }
        } else {
            ReminderCacheData.getInstance().clearReminderDate();
        }
    }

    /**
     * query reminders.
     * 
     * @param count
     *            count
     * @param offset
     *            offset
     */
    @Override
    public int qureyReminer(final int count, final int offset) {
        // Count and offset are sent as decimal strings; for example, 20 and 40 become "20" and
        // "40".
        BaseAsyncTask<QueryReminderResponse> task = new BaseAsyncTask<QueryReminderResponse>(
                context) {
            @Override
            public QueryReminderResponse call() {
                QueryReminderRequest request = new QueryReminderRequest();
                request.setCount(String.valueOf(count));
                request.setOffset(String.valueOf(offset));
                return vpeService.queryReminder(request);
            }

            @Override
            protected void onSuccess(QueryReminderResponse response) {

                // Any non-null response is passed on as success without an isSuccess check, and a
                // null response fires no callback at all.
                if (null != response) {
                    DebugLog.debug(TAG, "queryrReminder success");
                    reminderCallbackInterface.onQueryReminderSuccess(
                            response.getTotal(), response.getList());
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.error(TAG, e);
                // -2 marks a query exception, separate from the -1 used by management.
                reminderCallbackInterface.onException(-2);
            }
        };

        task.execute();
        return registeTask(task);
    }

    /*
     * Broadcasts the managed reminder action with the affected channel and
     * program ids so that listeners can refresh.
     */

    private void sendBroadCastNotifyRefresh(String action,
            List<MEMReminderContent> reminderContents, ArrayList<String> chanelIds) {
        // Program ids are the content ids of the managed reminders, kept in the same order as
        // reminderContents.
        ArrayList<String> programIds = new ArrayList<String>(10);

        for (MEMReminderContent memReminderContent : reminderContents) {
            programIds.add(memReminderContent.getContentId());
        }

        DebugLog.info(TAG, "sendBroadCastNotifyRefresh-->action=" + action
                + " reminderContents=" + reminderContents.size());
        // Receivers must match this action and these exact extra keys to read the action, channel
        // ids and program ids.
        Intent intent = new Intent("com.huawei.ott.reminder.management");
        intent.putExtra("reminder.management.action", action);
        intent.putStringArrayListExtra("reminder.management.channel.ids",
                chanelIds);
        intent.putStringArrayListExtra("reminder.management.program.ids",
                programIds);
        // Sent through the application context rather than the context stored in this controller.
        OTTApplication.getContext().sendBroadcast(intent);
    }
}
