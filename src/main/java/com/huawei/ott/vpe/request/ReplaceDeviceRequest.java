/*
 * Holds a user id and two device ids, the one to drop and the one to bind. All three are strings
 * sent as userId, orgDeviceId and destDeviceId, and the setters can be called in any order.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Drops orgDeviceId from the user's devices and binds destDeviceId in its place.
 */
public class ReplaceDeviceRequest extends BaseRequest {
    @JsonProperty("userId")
    private String userId;

    @JsonProperty("orgDeviceId")
    private String orgDeviceId;

    @JsonProperty("destDeviceId")
    private String destDeviceId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgDeviceId(String orgDeviceId) {
        this.orgDeviceId = orgDeviceId;
    }

    public void setDestDeviceId(String destDeviceId) {
        this.destDeviceId = destDeviceId;
    }
}
