/*
 * One track's content type and source, bound by Jackson from contentType and src, with getters
 * only.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxTracks extends Metadata {
    @JsonProperty("contentType")
    private String contentType;
    /** URL of the track. */
    @JsonProperty("src")
    private String src;

    public String getContentType() {
        return contentType;
    }

    public String getSrc() {
        return src;
    }
}
