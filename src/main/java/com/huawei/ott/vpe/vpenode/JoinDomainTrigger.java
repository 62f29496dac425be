/*
 * Holds the values for a domain-join trigger, read from JSON into private fields that Jackson can
 * reach through field visibility ANY, with unknown keys skipped. customData and domainServerID use
 * the same JSON keys as in GetLicenseTrigger but are declared separately in each class. A change
 * to one class's mapping therefore does not carry over to the other.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 实体类，用于DRM加入Domain
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinDomainTrigger extends BaseTrigger {

    @JsonProperty("customData")
    private String customData;

    @JsonProperty("accountID")
    private String accountID;

    @JsonProperty("domainURL")
    private String domainURL;

    @JsonProperty("domainServerID")
    private String domainServerID;

    /**
     * The key is spelled deviceCerURL; the JSON must use exactly this spelling for the field to be
     * filled.
     */
    @JsonProperty("deviceCerURL")
    private String deviceCerURL;

    public String getDeviceCerURL() {
        return deviceCerURL;
    }

    public void setDeviceCerURL(String deviceCerURL) {
        this.deviceCerURL = deviceCerURL;
    }

    public String getDomainURL() {
        return domainURL;
    }

    public void setDomainURL(String domainURL) {
        this.domainURL = domainURL;
    }

    public String getDomainServerID() {
        return domainServerID;
    }

    public void setDomainServerID(String domainServerID) {
        this.domainServerID = domainServerID;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

}
