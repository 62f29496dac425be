/*
 * Runs two server calls in background tasks: fetching a user's device list and replacing one of
 * the user's devices with this device. Each task builds its request in call(). On a non-success
 * reply it stores an ErrorMessage and returns null, and onSuccess uses that null to choose between
 * the success and failed callbacks. A network exception starts a fresh task with the attempt count
 * raised by one, up to a third attempt. After that, or for any other exception, the callback gets
 * REPLACEDEVICE_EXCEPTION.
 */
package com.huawei.ott.module.login.control;

import android.content.Context;

import com.huawei.ott.module.base.control.BaseController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.GetDeviceListRequest;
import com.huawei.ott.vpe.request.ReplaceDeviceRequest;
import com.huawei.ott.vpe.response.GetDeviceListResponse;
import com.huawei.ott.vpe.response.ReplaceDeviceResponse;

public class DeviceListController extends BaseController implements DeviceListControllerInterface
{
    
    protected static final String TAG = "DeviceListController";
    
    protected Context context = null;
    
    protected VPEService service = null;
    
    protected DeviceListCallbackInterface deviceListCallbackInterface = null;

    public DeviceListController(Context context, DeviceListCallbackInterface deviceListCallbackInterface)
    {
        super();
        this.context = context;
        this.deviceListCallbackInterface = deviceListCallbackInterface;
        service = VPEService.getInstance();
    }
    public DeviceListCallbackInterface getDeviceListCallbackInterface()
    {
        return deviceListCallbackInterface;
    }
    /**
     * Starts at attempt 1, so up to three attempts are made in all.
     */
    @Override
    public int getDevicesList(final String userid)
    {
        return getDevicesList(userid, 1);
    }
    
    /**
     * Requests the device list, retrying network failures up to the third attempt.
     */
    public int getDevicesList(final String userid, final int sum)
    {
        DebugLog.debug(TAG, "replaceDevice userid="+userid);
        
        // A new anonymous task is created per attempt, so each attempt has its own errorNode.
        BaseAsyncTask<GetDeviceListResponse> task = new BaseAsyncTask<GetDeviceListResponse>(context)
        {
            // Written in call() and read in onSuccess when the response is null.
            private ErrorMessage errorNode = null;
            
            @Override
            public GetDeviceListResponse call()
            {
                GetDeviceListRequest req = new GetDeviceListRequest();
                req.setUserId(userid);
                // The device type is the fixed value "2" for every request.
                req.setDeviceType("2");
                GetDeviceListResponse response = service.getDeviceList(req);
                // Only a retCode of "0" counts as success. Any other code is looked up together
                // with the response's memType.
                if (!"0".equals(response.getRetCode()))
                {
                    DebugLog.warn(TAG, "replaceDevice retCode =" + response.getRetCode());
                    errorNode = ErrorCode.findError(response.getMemType(), response.getRetCode());
                    // Nulling the response is how onSuccess learns the server refused the request.
                    response = null;
                }
                return response;
            }
            
            @Override
            protected void onSuccess(GetDeviceListResponse response)
            {
                if (response != null)
                {
                    deviceListCallbackInterface.onGetDevicesSuccess(response.getDeviceList());
                }
                else
                {
                    deviceListCallbackInterface.onGetDevicesFailed(errorNode);
                }
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Trace: attempt 1 fails, so attempt 2 runs; it fails, so attempt 3 runs; it
                // fails, and 3 < 3 is false, so the exception is reported. A retry's return value
                // is dropped, so the caller keeps only the first attempt's registered value.
                if(sum < 3 && isNetWorkException(e))
                {
                    getDevicesList(userid, sum+1);
                }
                else
                {
                    sendNetworkException(e);
                    deviceListCallbackInterface
                    .onGetDevicesException(DeviceListCallbackInterface.REPLACEDEVICE_EXCEPTION);
                }
            }
        };
        
        // The task's network hint popup is turned off before execute; outcomes reach the caller
        // through the callback methods.
        task.setPopupNetWorkHint(false);
        task.execute();
        return registeTask(task);
    }
    @Override
    public int replaceDevice(final String userid, final String orgDeviceId)
    {
        return replaceDevice(userid, orgDeviceId, 1);
    }
    
    /**
     * Replaces the given device with this one, retrying network failures up to the third attempt.
     */
    public int replaceDevice(final String userid, final String orgDeviceId,
            final int sum)
    {
        DebugLog.debug(TAG, "replaceDevice userid="+userid + ",orgDeviceId" + orgDeviceId);
        
        BaseAsyncTask<ReplaceDeviceResponse> task = new BaseAsyncTask<ReplaceDeviceResponse>(context)
        {
            private ErrorMessage errorNode = null;
            
            @Override
            public ReplaceDeviceResponse call()
            {
                ReplaceDeviceRequest req = new ReplaceDeviceRequest();
                req.setUserId(userid);
                req.setOrgDeviceId(orgDeviceId);
                // The target device is this device's id, read from SharedPreferenceUtil with the
                // controller's context.
                req.setDestDeviceId(SharedPreferenceUtil.getDeviceId(context));
                ReplaceDeviceResponse response = service.replaceDevice(req);
                // Success here comes from response.isSuccess(), and the error lookup takes the
                // whole response instead of memType and retCode.
                if (!response.isSuccess())
                {
                    DebugLog.warn(TAG, "replaceDevice retCode =" + response.getRetCode());
                    errorNode = ErrorCode.findError(response);
                    response = null;
                }
                return response;
            }
            
            @Override
            protected void onSuccess(ReplaceDeviceResponse response)
            {
                if (response != null)
                {
                    deviceListCallbackInterface.onReplaceDeviceSuccess();
                }
                else
                {
                    deviceListCallbackInterface.onReplaceDeviceFailed(errorNode);
                }
            }
            
            @Override
            protected void handleOnException(Exception e)
            {
                DebugLog.error(TAG, e);
                // Follows the same retry rule as getDevicesList: only network exceptions are
                // retried, and never past the third attempt.
                if(sum < 3 && isNetWorkException(e))
                {
                    replaceDevice(userid, orgDeviceId, sum+1);
                }
                else
                {
                    sendNetworkException(e);
                    deviceListCallbackInterface
                    .onReplaceDeviceException(DeviceListCallbackInterface.REPLACEDEVICE_EXCEPTION);
                }
            }
        };
        
        task.setPopupNetWorkHint(false);
        task.execute();
        return registeTask(task);
    }
}
