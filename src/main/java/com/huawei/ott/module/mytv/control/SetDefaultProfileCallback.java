/*
 * Declares the result codes for setting the default profile and the two callbacks that receive
 * them. SetDefaultProfileController passes "0" to the success method and every other code to the
 * exception method.
 */
package com.huawei.ott.module.mytv.control;

/**
 * @ClassName: SetDefaultProfileCallback
 * @Description: 设置默认角色回调类
 */
public interface SetDefaultProfileCallback
{
    /** 设置默认角色成功 */
    public static final String SET_DEFAULT_PROFILE_SUCCESS = "0";

    /** 设置默认角色失败 */
    public static final String ACCIDENT_ERROR = "-1";

    /** 参数错误 */
    public static final String PARAMETER_ERROR = "83886081";

    /** 设备不存在 */
    public static final String DEVICE_NOT_EXIST = "85983243";

    public void setDefaultProfileCallbackSuccess(String status);

    public void setDefaultProfileCallbackException(String status);
}
