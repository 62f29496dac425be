/*
 * Jackson node for a bound device: id, display name, online flag and terminal type. Each value is
 * read from its own key and exposed through a getter only.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A device bound to the subscriber (device list, device replacement).
 */
public class Device extends Metadata {
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("deviceName")
    private String deviceName;
    /** 1 when the device is online. */
    @JsonProperty("isOnline")
    private int isOnline;
    @JsonProperty("terminalType")
    private String terminalType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * A missing key reads as 0, which is not the online value.
     */
    public int getIsOnline() {
        return isOnline;
    }

    public String getTerminalType() {
        return terminalType;
    }
}
