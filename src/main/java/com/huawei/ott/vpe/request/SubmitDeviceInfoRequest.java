/*
 * Sends a device type and a token as strings. The nested DeviceType enum offers ANDROID; because
 * setDeviceType takes a String, a caller passes the constant's name() rather than the constant
 * itself.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubmitDeviceInfoRequest extends BaseRequest {
    @JsonProperty("deviceType")
    private String deviceType;

    @JsonProperty("deviceToken")
    private String deviceToken;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public enum DeviceType {
        ANDROID
    }
}
