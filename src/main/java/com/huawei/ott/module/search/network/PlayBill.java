/*
 * Programme entry that Jackson reads into its private fields, skipping unknown keys. channelid,
 * like id, is kept as text, and the start and end times stay the raw strings, so callers must
 * parse them. Missing keys leave their fields null, and with only getters, the values come only
 * from parsing.
 */
package com.huawei.ott.module.search.network;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * starttime and endtime are "yyyy-MM-dd HH:mm:ss", optionally followed by a zone part.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayBill {
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("channelid")
    private String channelid;

    @JsonProperty("starttime")
    private String starttime;

    @JsonProperty("endtime")
    private String endtime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
