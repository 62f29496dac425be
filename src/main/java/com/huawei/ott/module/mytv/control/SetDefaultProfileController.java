/*
 * Sends a request that sets the default profile for a device on a background task and reports the
 * outcome through a SetDefaultProfileCallback. setDefaultProfile copies the device and user
 * identity ids into the request inside call(), then registers the task under the controller's
 * taskId and runs it. A returned response goes to onSetDefaultProfile, which turns its return code
 * into one of the callback's constants. An exception cancels the task and reports ACCIDENT_ERROR.
 */
package com.huawei.ott.module.mytv.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.SetDefaultProfileRequest;
import com.huawei.ott.vpe.response.SetDefaultProfileResponse;

/**
 * @ClassName: SetDefaultProfileController
 * @Description: 设置默认角色控制器类
 */
public class SetDefaultProfileController extends BaseController
{
    private static final String TAG = "SetDefaultProfileController";

    private Context context;

    /**
     * Set once per controller, so repeated setDefaultProfile calls reuse the same registration id.
     */
    private int taskId;

    private SetDefaultProfileCallback setDefaultProfileCallback;

    private VPEService service;

    public SetDefaultProfileController(Context context, SetDefaultProfileCallback setDefaultProfileCallback)
    {
        this.context = context;
        this.setDefaultProfileCallback = setDefaultProfileCallback;
        this.taskId = generateTaskId();
        service = VPEService.getInstance();
    }

    public void setDefaultProfile(final String deviceId, final String userIdentityId)
    {
        DebugLog.debug(TAG, "setDefaultProfile");

        BaseAsyncTask<SetDefaultProfileResponse> task = new BaseAsyncTask<SetDefaultProfileResponse>(context)
        {
            @Override
            public SetDefaultProfileResponse call()
            {
                SetDefaultProfileRequest setDefaultProfileRequest = new SetDefaultProfileRequest();
                setDefaultProfileRequest.setDeviceId(deviceId);
                setDefaultProfileRequest.setUserIdentityId(userIdentityId);
                return service.setDefaultProfile(setDefaultProfileRequest);
            }

            @Override
            protected void onSuccess(SetDefaultProfileResponse response)
            {
                onSetDefaultProfile(response);
            }

            @SuppressWarnings("hiding")
            @Override
            protected void handleOnException(Exception e)
            {
                // The task is cancelled and the exception is reported as ACCIDENT_ERROR.
                cancelTask(taskId);
                setDefaultProfileCallback.setDefaultProfileCallbackException(SetDefaultProfileCallback.ACCIDENT_ERROR);
            }
        };
        this.registeTask(taskId, task);
        task.execute();
    }

    /**
     * Only "0" reaches the success callback, and it passes on that same code.
     */
    public void onSetDefaultProfile(SetDefaultProfileResponse response)
    {
        DebugLog.debug(TAG, "setDefaultProfile");
        // A null response triggers neither callback, so the caller gets no result at all in that
        // case.
        if (response != null)
        {
            String retCode = response.getRetCode();
            if (retCode.equals(SetDefaultProfileCallback.SET_DEFAULT_PROFILE_SUCCESS))
            {
                setDefaultProfileCallback.setDefaultProfileCallbackSuccess(retCode);
            }
            else if (retCode.equals(SetDefaultProfileCallback.ACCIDENT_ERROR))
            {
                setDefaultProfileCallback.setDefaultProfileCallbackException(retCode);
            }
            else if (retCode.equals(SetDefaultProfileCallback.DEVICE_NOT_EXIST))
            {
                setDefaultProfileCallback.setDefaultProfileCallbackException(retCode);
            }
            else
            {
                // Any other return code, for example "12345", is replaced by PARAMETER_ERROR, so
                // the server's actual code is not passed on.
                setDefaultProfileCallback.setDefaultProfileCallbackException(SetDefaultProfileCallback.PARAMETER_ERROR);
            }
        }
    }
}
