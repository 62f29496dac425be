package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 描述：获取用户位置
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationResponse extends BaseMessageResponse {

    /**
     * 位置
     */
    @JsonProperty("location")
    private String location;

    /**
     * IP
     */
    @JsonProperty("ip")
    private String ip;

    /**
     * Gets location.
     *
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets location.
     *
     * @param location the location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Gets ip.
     *
     * @return the ip
     */
    public String getIP() {
        // Null when the JSON had no ip property. The value is kept as a string and is not parsed
        // or checked.
        return ip;
    }

    /**
     * Sets ip.
     *
     * @param ip the ip
     */
    public void setIP(String ip) {
        this.ip = ip;
    }

    /**
     * Is in turkey boolean.
     *
     * @return the boolean
     */
    public boolean isInTurkey() {
        // The constant comes first, so a null location gives false instead of an exception. Case
        // is ignored, so "tr" also matches.
        return "TR".equalsIgnoreCase(location);
    }

}
