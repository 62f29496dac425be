/*
 * Carries a profile id, a password and a language, plus an optional default flag with a device id.
 * Each is set separately and sent as a string under its annotated key.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * asDefaultProfile and deviceId are sent only when the default flag changes.
 */
public class SwitchProfileRequest extends BaseRequest {
    @JsonProperty("id")
    private String id;

    @JsonProperty("password")
    private String password;

    @JsonProperty("asDefaultProfile")
    private String asDefaultProfile;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("lang")
    private String lang;

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAsDefaultProfile(String asDefaultProfile) {
        this.asDefaultProfile = asDefaultProfile;
    }

    /**
     * Writes the field that is sent under the deviceId key.
     */
    public void setDeceiveId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
