/*
 * Names a user and a device type, both plain strings that Jackson sends under userId and
 * deviceType.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDeviceListRequest extends BaseRequest {
    @JsonProperty("userId")
    private String userId;

    @JsonProperty("deviceType")
    private String deviceType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
