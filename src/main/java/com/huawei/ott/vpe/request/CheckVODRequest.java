/*
 * Collects a content id, series id, media id and play type through setters; Jackson sends them as
 * id, seriesId, mediaId and playType.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * playType "1" plays the film, "5" its trailer.
 */
public class CheckVODRequest extends BaseRequest {
    @JsonProperty("id")
    private String id;

    @JsonProperty("seriesId")
    private String seriesId;

    @JsonProperty("mediaId")
    private String mediaId;

    @JsonProperty("playType")
    private String playType;

    public void setId(String id) {
        this.id = id;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Takes the code as a string, for example "5" rather than 5; nothing here rejects other
     * values.
     */
    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
