/*
 * Contract for submitting a device token; implementations return an int for the request they
 * register.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface PushServerControllerInterface extends BaseControllerInterface {
    
    public int submitDeviceInfo(String deviceToken);
    
}
