package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayReady extends Metadata {
    /** License acquisition URL handed to the PlayReady agent. */
    @JsonProperty("laURL")
    private String laURL;

    public String getLaURL() {
        return laURL;
    }
}
