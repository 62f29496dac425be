/*
 * Read-only holder of the licence acquisition URL that Jackson reads from the
 * licenseAcquisitionUrl key.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxCA extends Metadata {
    @JsonProperty("licenseAcquisitionUrl")
    private String licenseAcquisitionUrl;

    public String getLicenseAcquisitionUrl() {
        return licenseAcquisitionUrl;
    }
}
