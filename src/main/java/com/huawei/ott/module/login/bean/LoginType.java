/*
 * Reasons for opening the login screen, each paired with a fixed string. The strings differ from
 * the constant names, so valueOf cannot read them back; a receiver must compare against
 * getValue().
 */
package com.huawei.ott.module.login.bean;

/**
 * Why the login screen is opened; getValue() is what travels in the "LOGIN_TYPE" extra.
 */
public enum LoginType {
    /** The user logged out, or the session ended. */
    LOGOUT("logout"),
    /** Opened by the user; no automatic login. */
    NOTAUTO_LOGIN("notAutoLogin"),
    /** Opened from a content detail page; goes back there after login. */
    DETAILPAGE_LOGIN("detailPageLogin");

    private final String value;

    LoginType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
