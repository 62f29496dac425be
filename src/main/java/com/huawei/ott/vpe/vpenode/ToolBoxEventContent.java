/*
 * Identifies the content behind a playback event by id, DRM type and format type, all kept as
 * strings read by Jackson.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxEventContent extends Metadata {
    @JsonProperty("id")
    private String id;
    /**
     * DRM type and format type are free strings here; nothing ties them to ToolBoxDRM or checks
     * their values.
     */
    @JsonProperty("drmType")
    private String drmType;
    @JsonProperty("formatType")
    private String formatType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrmType() {
        return drmType;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }
}
