/*
 * Groups DRM settings for two schemes, Widevine and PlayReady, each as a separate ToolBoxCA object
 * that stays null when its key is missing.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxDRM extends Metadata {

    @JsonProperty("widevine")
    private ToolBoxCA widevine;
    @JsonProperty("playready")
    private ToolBoxCA playready;

    public ToolBoxCA getWidevine() {
        return widevine;
    }

    public void setWidevine(ToolBoxCA widevine) {
        this.widevine = widevine;
    }

    public ToolBoxCA getPlayready() {
        return playready;
    }

    public void setPlayready(ToolBoxCA playready) {
        this.playready = playready;
    }
}
