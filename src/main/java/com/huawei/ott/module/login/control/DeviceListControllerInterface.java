package com.huawei.ott.module.login.control;

/**
 * In DeviceListController, both methods return the id registered for the first task they start.
 */
public interface DeviceListControllerInterface {
    
    /**
     * get the device list from the server 
     */
    int getDevicesList(String userId);
    /**
     * replace the device
     * @param userId
     * @param orgDeviceId
     */
    int replaceDevice(String userId, String orgDeviceId);
}
