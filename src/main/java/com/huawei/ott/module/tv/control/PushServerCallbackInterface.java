/*
 * Callbacks that receive the outcome of a device-info submission: success, a failure carrying an
 * error message, or an exception tag.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface PushServerCallbackInterface {

    public static final int SUBMIT_DEVICEINFO_EXCEPTION = -1;

    public void onSubmitDeviceInfoSuccess();

    public void onSubmitDeviceInfoFailed(ErrorMessage errorMessage);
    
    public void onException(int requestTag);
}
