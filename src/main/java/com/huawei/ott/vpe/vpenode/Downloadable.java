/*
 * Jackson-mapped record of a download's availability flag, media type, override value and licence
 * expiry, with unknown-key and null handling taken from Metadata.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Downloadable extends Metadata {
    /**
     * A primitive boolean, so it reads false when the key is absent and, never being null, is
     * always written out; getIsDownloadable keeps the isDownloadable name.
     */
    @JsonProperty("isDownloadable")
    private boolean isDownloadable;
    @JsonProperty("mediaType")
    private String mediaType;
    @JsonProperty("override")
    private String override;
    @JsonProperty("licenseExpirationDate")
    private String licenseExpirationDate;

    public void setLicenseExpirationDate(String licenseExpirationDate) {
        this.licenseExpirationDate = licenseExpirationDate;
    }

    public String getLicenseExpirationDate() {
        return licenseExpirationDate;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    public String getOverride() {
        return override;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setIsDownloadable(boolean isDownloadable) {
        this.isDownloadable = isDownloadable;
    }

    public boolean getIsDownloadable() {
        return isDownloadable;
    }
}
