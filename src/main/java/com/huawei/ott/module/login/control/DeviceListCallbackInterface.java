package com.huawei.ott.module.login.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Device;

import java.util.List;

/**
 * Results of the device list and replace requests. The controller passes REPLACEDEVICE_EXCEPTION
 * (10000 + 3 = 10003) to both onGetDevicesException and onReplaceDeviceException.
 */
public interface DeviceListCallbackInterface {
    
    /**
     * base value of the device list error codes
     */
    public static final int DEVICELIST_BASE_EXCEPTION = 10000;
    /**
     * error code sent to the Interface when a device list request ends with an exception
     */
    public static final int REPLACEDEVICE_EXCEPTION = DEVICELIST_BASE_EXCEPTION + 3;
    
    /**
     * called when the devices list is got
     */
    void onGetDevicesSuccess(List<Device> deviceList);
    
    /**
     * called when the server rejects the devices list request
     */
    void onGetDevicesFailed(ErrorMessage errorNode);
    
    /**
     * called when getting the devices list ends with an exception
     */
    void onGetDevicesException(int errorCode);
    
    /**
     * called when the device has been replaced
     */
    void onReplaceDeviceSuccess();
    
    /**
     * called when the server rejects the replace request
     */
    void onReplaceDeviceFailed(ErrorMessage errorNode);
    
    /**
     * called when replacing the device ends with an exception
     */
    void onReplaceDeviceException(int errorCode);

}
