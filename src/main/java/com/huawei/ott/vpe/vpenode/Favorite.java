/*
 * Jackson node for a favourite VOD with id, name, poster URL and HD flag, plus the tbVodFlag and
 * tbVodCPLogoURL strings passed on as read.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Favorite extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;
    /**
     * Kept as raw text; nothing here interprets it.
     */
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * A missing key reads as 0, so the entry counts as not HD.
     */
    public int getDefinition() {
        return definition;
    }

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }
}
