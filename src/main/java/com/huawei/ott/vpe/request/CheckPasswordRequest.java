/*
 * Holds a password and its type, which Jackson writes out under password and type. getPassword
 * lets callers read the password back after it is set, while type can only be set in code.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * type: "0" current profile PIN, "1" purchase PIN, "3" parental control PIN.
 */
public class CheckPasswordRequest extends BaseRequest {
    @JsonProperty("password")
    private String password;

    @JsonProperty("type")
    private String type;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
