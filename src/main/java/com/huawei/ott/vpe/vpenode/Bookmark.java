/*
 * Jackson node read from the "ID" and "time" keys. Both values stay strings, are null when their
 * keys are absent and have getters only.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Resume point of a content: id of the VOD, episode or program it belongs to.
 */
public class Bookmark extends Metadata {
    @JsonProperty("ID")
    private String id;
    /** Play position in seconds, as a numeric string. */
    @JsonProperty("time")
    private String time;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
