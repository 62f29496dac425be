package com.huawei.ott.module.setting.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

/**
 * SettingsController 接口
 * 
 */
public interface SettingsControllerInterface extends BaseControllerInterface
{
    /**
     * 修改设备名称
     * 
     * @param deviceId 
     *            设备ID
     * @param deviceName 
     *            设备名称 
     */
    public int modifyDeviceName(String deviceId, String deviceName);
}
