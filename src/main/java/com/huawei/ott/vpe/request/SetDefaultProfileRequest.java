/*
 * Carries a device id and a user identity id; both are set separately and serialized under those
 * names.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetDefaultProfileRequest extends BaseRequest {
    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("userIdentityId")
    private String userIdentityId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserIdentityId(String userIdentityId) {
        this.userIdentityId = userIdentityId;
    }
}
