/*
 * Holds a user id, the resetpwd string and an int type that is sent under type. type holds 0 until
 * setType is called, so unlike the string fields it can never be null.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sent as ResetPassword; type 1 resets the purchase password.
 */
public class UpdatePasswordRequest extends BaseRequest {
    @JsonProperty("userId")
    private String userId;

    @JsonProperty("resetpwd")
    private String resetpwd;

    @JsonProperty("type")
    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setResetpwd(String resetpwd) {
        this.resetpwd = resetpwd;
    }

    public void setType(int type) {
        this.type = type;
    }
}
