/*
 * Holds one entitlement read from JSON: a URL, a type and content type, a media ID, a bit rate, a
 * DRM flag and DRM object, a dubbed flag and a list of tracks. Each is bound by its @JsonProperty
 * key, with the unknown-key and null rules of Metadata.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Entitlements extends Metadata {
    /**
     * Unlike the list getters in CustomConfig, getTracks returns the field as it is, so the result
     * is null when the key was absent.
     */
    @JsonProperty("tracks")
    private List<ToolBoxTracks> tracks;

    @JsonProperty("type")
    private String type;

    @JsonProperty("drm")
    private ToolBoxDRM drm;

    @JsonProperty("url")
    private String url;

    /**
     * The primitive booleans and the int bitRate default to false and 0 when their keys are
     * missing, so a missing value looks the same as an explicit false or 0.
     */
    @JsonProperty("dubbed")
    private boolean dubbed;

    @JsonProperty("hasDRM")
    private boolean hasDRM;

    @JsonProperty("contentType")
    private String contentType;

    @JsonProperty("bitRate")
    private int bitRate;

    @JsonProperty("mediaId")
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public List<ToolBoxTracks> getTracks() {
        return tracks;
    }

    public void setTracks(List<ToolBoxTracks> tracks) {
        this.tracks = tracks;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public ToolBoxDRM getDrm() {
        return drm;
    }

    public void setDrm(ToolBoxDRM drm) {
        this.drm = drm;
    }

    public boolean isDubbed() {
        return dubbed;
    }

    public void setDubbed(boolean dubbed) {
        this.dubbed = dubbed;
    }

    public boolean isHasDRM() {
        return hasDRM;
    }

    public void setHasDRM(boolean hasDRM) {
        this.hasDRM = hasDRM;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
