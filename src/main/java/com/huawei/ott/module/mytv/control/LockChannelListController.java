/*
 * Fetches the list of locked channels on a background task and passes it to a LockChannelCallback.
 * It returns the registered task id so the caller can refer to the request. A successful task
 * always delivers a non-null list, which is empty when the response or its list is null.
 * Exceptions go to the callback's exception method with return code 0.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.QueryLockedChannelRequest;
import com.huawei.ott.vpe.response.QueryLockedChannelResponse;
import com.huawei.ott.vpe.vpenode.LockedChannel;

import java.util.ArrayList;
import java.util.List;

public class LockChannelListController extends BaseController implements LockChannelControllerInterface {
    private final static String TAG = "LockChannelListController";

    private Context context;
    private VPEService service;
    private LockChannelCallback callback;

    public LockChannelListController(Context context, LockChannelCallback callback) {
        this.context = context;
        this.callback = callback;
        service = VPEService.getInstance();
    }

    @Override
    public int queryLockedChannel(final String pictureSize) {
        BaseAsyncTask<QueryLockedChannelResponse> queryLockedChannelListTask = new BaseAsyncTask<QueryLockedChannelResponse>(
                context) {
            @Override
            public QueryLockedChannelResponse call() throws Exception {
                DebugLog.info(TAG, "queryLockedChannelTask.call()");

                QueryLockedChannelRequest request = new QueryLockedChannelRequest();
                // The picture size is passed to the request unchanged.
                request.setPictureSize(pictureSize);
                QueryLockedChannelResponse response = service.queryLockedChannel(request);
                // A null response is only logged here. onSuccess turns it into an empty list.
                if (response == null) {
                    DebugLog.info(TAG, "Response of getLockedChannelList is null.");
                }
                return response;
            }

            @Override
            protected void onSuccess(QueryLockedChannelResponse response) {
                DebugLog.info(TAG, "queryLockedChannelTask.onSuccess");
                // Defaults to an empty list. Both branches call showLockChannelList, so the
                // callback runs exactly once per successful task, whether or not data came back.
                List<LockedChannel> lockedChannelList = new ArrayList<LockedChannel>();
                if (response != null && response.getList() != null) {
                    lockedChannelList = response.getList();
                    callback.showLockChannelList(lockedChannelList);
                } else {
                    DebugLog.info(TAG, "queryLockedChannelTask.onSuccess: " + "Response of getLockedChannelList is null.");
                    callback.showLockChannelList(lockedChannelList);
                }
            }

            @Override
            protected void handleOnException(Exception e) {
                DebugLog.debug(TAG, "queryLockedChannelTask.handleOnException, errorMessage = " + e.getMessage());
                // The callback is notified before the stack trace is logged, and the return code
                // on this path is always 0.
                callback.onQueryLockChannelListException(e.getMessage(), 0);
                DebugLog.error(TAG, e);
            }
        };
        // The task is registered before it executes, and the id from registeTask is returned to
        // the caller.
        int taskId = registeTask(queryLockedChannelListTask);
        queryLockedChannelListTask.execute();
        return taskId;
    }

}
