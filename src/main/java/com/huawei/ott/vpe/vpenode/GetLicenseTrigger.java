/*
 * Carries the values of a licence trigger read from JSON: custom data, the licence URL, a domain
 * server ID and a KID. Each is bound by @JsonProperty and exposed through plain accessors. The
 * class's own annotations let Jackson fill the private fields and skip unknown keys.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * DRM License对象，用于播放期间，获取解秘钥数据
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)

public class GetLicenseTrigger extends BaseTrigger {

    @JsonProperty("customData")
    private String customData;

    @JsonProperty("licenseURL")
    private String licenseURL;

    @JsonProperty("domainServerID")
    private String domainServerID;

    /**
     * The JSON key is the upper-case KID while the field and its accessors use kid; the value is
     * kept as an opaque String.
     */
    @JsonProperty("KID")
    private String kid;

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getLicenseURL() {
        return licenseURL;
    }

    public void setLicenseURL(String licenseURL) {
        this.licenseURL = licenseURL;
    }

    public String getDomainServerID() {
        return domainServerID;
    }

    public void setDomainServerID(String domainServerID) {
        this.domainServerID = domainServerID;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

}
