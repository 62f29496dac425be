/*
 * Constants for the login flow: two message codes, a 500 delay value, a debug switch that is off,
 * an intent key and an online device state.
 */
package com.huawei.ott.module.common.constant;

public interface LoginConstant
{
    public static final int MSG_INITLAYOUT = 100;

    public static final int MSG_SHOWGUIDELAYOUT = 101;

    public static final int MSG_DELAYTIME = 500;

    public static final boolean TOOLBOX_DEBUG = false;

    /**
     * Login.LOGIN_TYPE String 登录类型ID
     */
    public static final String LOGIN_TYPE = "LOGIN_TYPE";

    /**
     * UserState int 终端状态
     */
    public static final int DEVICE_ONLINE = 1;
}
