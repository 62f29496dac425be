/*
 * Read-only description of one VOD media or clip file, bound by Jackson from the ID, elapseTime,
 * isdownload and picture keys. There are no setters, so the values change only by parsing again.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VODMediaFile extends Metadata {
    @JsonProperty("ID")
    private String id;
    /** Duration in seconds. */
    @JsonProperty("elapseTime")
    private int elapseTime;
    /** 1 when the file may be downloaded. */
    @JsonProperty("isdownload")
    private int isdownload;
    /** Still URL, used for clips. */
    @JsonProperty("picture")
    private String picture;

    public String getId() {
        return id;
    }

    public int getElapseTime() {
        return elapseTime;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public String getPicture() {
        return picture;
    }
}
