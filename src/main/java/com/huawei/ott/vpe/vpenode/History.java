/*
 * Jackson node for one history entry: identity and series link, poster, HD flag, watched
 * percentage and play position, plus two raw ToolBox strings. Every field comes from parsing and
 * is read through a getter only.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A watched VOD (bookmark) in the history list.
 */
public class History extends Metadata {
    @JsonProperty("ID")
    private String id;
    /** Series id when the entry is an episode, else empty. */
    @JsonProperty("fatherId")
    private String fatherId;
    @JsonProperty("name")
    private String name;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;
    /** Watched part in percent. */
    @JsonProperty("progress")
    private int progress;
    /** Play position in seconds, as a numeric string. */
    @JsonProperty("time")
    private String time;
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;

    public String getId() {
        return id;
    }

    /**
     * Empty for a standalone VOD and null when the key is absent, so test for both before using
     * it.
     */
    public String getFatherId() {
        return fatherId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getDefinition() {
        return definition;
    }

    /**
     * Taken as sent with no range clamp; a missing key reads as 0 percent.
     */
    public int getProgress() {
        return progress;
    }

    public String getTime() {
        return time;
    }

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }
}
