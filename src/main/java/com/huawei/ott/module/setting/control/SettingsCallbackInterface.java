package com.huawei.ott.module.setting.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

/**
 * SettingsController Settings回调函数接口
 */
public interface SettingsCallbackInterface
{
    /**
     * 用户与VPE交互异常
     */
    public void onModifyDeviceNameException();
    
    /**
     * 修改设备名成功
     */
    public void onModifyDeviceNameSuccess();
    
    /**
     * 修改设备名失败
     * @param errorMessage ErrorMessage
     */
    public void onModifyDeviceNameFail(ErrorMessage errorMessage);
}
