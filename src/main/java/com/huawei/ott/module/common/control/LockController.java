/*
 * Sets content locks over VPEService on a BaseAsyncTask built on the given context. It reports a
 * success, a failure ErrorMessage or an exception to the callback given at construction. On
 * success it also broadcasts the action and content id together with the screen-size flag. The
 * task is executed first, then registered, and the registration id is returned.
 */
package com.huawei.ott.module.common.control;

import android.content.Context;
import android.content.Intent;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.LockManagementRequest;
import com.huawei.ott.vpe.response.LockManagementResponse;

/*
 * 锁定管理接口
 */
public class LockController extends BaseController implements
        LockControllerInterface
{
    private static final String TAG = "LockController";

    private Context context;

    /**
     * Receives every outcome, so it must be non-null before any task completes.
     */
    private LockCallbackInterface lockCallbackInterface;

    private VPEService vpeService = null;

    public LockController(Context context,
            LockCallbackInterface lockCallbackInterface)
    {
        this.context = context;
        this.lockCallbackInterface = lockCallbackInterface;
        // Fetched once from VPEService.getInstance and reused for each call.
        vpeService = VPEService.getInstance();
    }

    @Override
    public int lockManagement(final String action, final String contentId,
            final String contentType, final String profileId,
            final int adminLockType, final boolean isSmallScreen)
    {
        DebugLog.debug(TAG, "lockManagement: action=" + action + ", contentId=" + contentId + ", contentType=" + contentType
                + ", profileId=" + profileId + ", adminLockType=" + adminLockType);
        // Creating a Task
        BaseAsyncTask<LockManagementResponse> task = new BaseAsyncTask<LockManagementResponse>(
                context)
        {

            @Override
            public LockManagementResponse call()
            {
                // Every field is set unconditionally, unlike on the favorite request;
                // adminLockType is sent as its decimal string, so 2 becomes "2".
                LockManagementRequest request = new LockManagementRequest();
                request.setAction(action);
                request.setContentId(contentId);
                request.setContentType(contentType);
                request.setProfileId(profileId);
                request.setAdminLockType(String.valueOf(adminLockType));
                LockManagementResponse response = vpeService
                        .lockManagement(request);
                return response;
            }

            @Override
            protected void onSuccess(LockManagementResponse response)
            {
                ErrorMessage errorMessage = null;
                // A null response, or one whose isSuccess is false, goes to the failure branch.
                if (null != response && response.isSuccess())
                {
                    DebugLog.debug(TAG, "lockManagement " + action + " success");
                    lockCallbackInterface.onLockManagementSuccess();

                    // isSmallScreen is never put on the request; it travels only in this
                    // broadcast.
                    sendBroadCastNotifyRefresh(action, contentId, isSmallScreen);
                }
                else
                {
                    errorMessage = ErrorCode.findError(response);
                    DebugLog.debug(TAG, "lockManagement " + action + " fail, errorMessage=" + errorMessage.getMessage());
                    lockCallbackInterface.onLockManagementFailed(errorMessage);
                }
            }

            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Reports the constant -1 rather than a request type.
                lockCallbackInterface
                        .onLockManagementException(LockCallbackInterface.LOCK_MANAGEMENT_EXCEPTION);
            }
        };
        task.execute();
        // The id returned is the one registeTask gives after the task has already started.
        return registeTask(task);

    }
    
    /**
     * <发送广播通知锁定结果>
     * 
     * @param action
     * @param contentId
     * @param isSmallScrean
     */
    private void sendBroadCastNotifyRefresh(String action, String contentId, boolean isSmallScrean)
    {
        DebugLog.info(TAG, "sendBroadCastNotifyRefresh-->action=" + action
                + " contentId=" + contentId);
        // The extras carry the action, the content id and the screen flag; contentType and
        // profileId are not included.
        Intent intent = new Intent("com.huawei.ott.lock.management");
        intent.putExtra("lock.management.action", action);
        intent.putExtra("lock.management.content.id", contentId);
        intent.putExtra("lock.favorite.management.is.from.smallscrean", isSmallScrean);
        // Sent through the application context, not the context held by this controller.
        OTTApplication.getContext().sendBroadcast(intent);
    }

}
