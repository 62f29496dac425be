/*
 * Carries a user name and password exactly as they were passed to the constructor; since there are
 * no setters, the pair cannot change afterwards.
 */
package com.huawei.ott.module.login.bean;

/**
 * User name and password sent to the third-party login check.
 */
public class VerifyLogin {

    private String userName;

    private String password;

    public VerifyLogin(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
