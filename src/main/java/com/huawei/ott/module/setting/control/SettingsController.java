/*
 * Sends a device rename request through VPEService in a BaseAsyncTask and reports the result to a
 * SettingsCallbackInterface. A successful response triggers onModifyDeviceNameSuccess. A null or
 * unsuccessful one is turned into an ErrorMessage for onModifyDeviceNameFail. An exception is
 * logged and reported through onModifyDeviceNameException.
 */
package com.huawei.ott.module.setting.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.ModifyDeviceNameRequest;
import com.huawei.ott.vpe.response.ModifyDeviceNameResponse;

/**
 * Settings 控制器
 * 
 */
public class SettingsController extends BaseController implements SettingsControllerInterface
{
    /**
     * LOG TAG
     */
    protected static final String TAG = "SettingsController";
    private Context context = null;
    
    private SettingsCallbackInterface callback;

    /**
     * 构造函数
     * @param context Context
     * @param callback SettingsCallbackInterface
     */
    public SettingsController(Context context, SettingsCallbackInterface callback)
    {
        super();
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public int modifyDeviceName(final String deviceId, final String deviceName)
    {
        // The ID and name are final so the anonymous task can capture them for the request built
        // in call.
        BaseAsyncTask<ModifyDeviceNameResponse> task = new BaseAsyncTask<ModifyDeviceNameResponse>(context)
        {
            @Override
            public ModifyDeviceNameResponse call() throws Exception
            {
                ModifyDeviceNameRequest request = new ModifyDeviceNameRequest();
                request.setDeviceId(deviceId);
                request.setDeviceName(deviceName);
                
                return VPEService.getInstance().modifyDeviceName(request);
            }
            
            @Override
            protected void onSuccess(ModifyDeviceNameResponse modifyDeviceNameResponse)
            {
                // A null response also takes the failure branch, so ErrorCode.findError receives
                // null in that case.
                if (null != modifyDeviceNameResponse
                        && modifyDeviceNameResponse.isSuccess())
                {
                    callback.onModifyDeviceNameSuccess();
                }
                else
                {
                    callback.onModifyDeviceNameFail(ErrorCode.findError(modifyDeviceNameResponse));
                }
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                // The warning is logged first and the full exception after it, before the callback
                // fires.
                DebugLog.warn(TAG, "modifyDeviceName()-->onException()");
                DebugLog.error(TAG, e);
                callback.onModifyDeviceNameException();
            }
        };
        
        task.execute();
        
        // Returns the ID that registeTask assigns, which callers can keep to refer to this task
        // later.
        return registeTask(task);
    }
    
}
