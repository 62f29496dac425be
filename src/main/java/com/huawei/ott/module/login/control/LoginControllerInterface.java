/*
 * Declares the login calls: one with a user name and password, and one guest login. It also shares
 * login constants, including the string "admin" and a block of message codes counted up from one
 * base.
 */
package com.huawei.ott.module.login.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface LoginControllerInterface extends BaseControllerInterface
{

    public static final String ADMIN_STRING = "admin";

    /**
     * The message codes are this base plus 1 to 7; for example ON_GETCONFIG is 80001003 and
     * LOGIN_MESSAGE_ONSWITCHPROFILE is 80001007.
     */
    public static final int LOGIN_MESSAGE_BASE = 80001000;

    public static final int LOGIN_MESSAGE_ONLOGIN = LOGIN_MESSAGE_BASE + 1;

    public static final int LOGIN_MESSAGE_ONGETUSERINFO = LOGIN_MESSAGE_BASE + 2;

    public static final int ON_GETCONFIG = LOGIN_MESSAGE_BASE + 3;

    public static final int LOGIN_MESSAGE_ONAUTHENTICATE = LOGIN_MESSAGE_BASE + 4;

    public static final int LOGIN_MESSAGE_ONQUERYLOCATION = LOGIN_MESSAGE_BASE + 5;

    public static final int LOGIN_MESSAGE_ONQUERYPROFILE = LOGIN_MESSAGE_BASE + 6;

    public static final int LOGIN_MESSAGE_ONSWITCHPROFILE = LOGIN_MESSAGE_BASE + 7;

    /**
     * logs in with the given user name and password
     */
    int login(String username, String password);

    /**
     * logs in as a guest
     */
    int guestLogin();

}
