/*
 * Binds a VOD summary from JSON and also serves as a target that other code fills through setters,
 * for example when a search hit becomes a VOD. Most identity and display fields have both getters
 * and setters. seriesId, seriesName and simDegree have setters but no getters here, so Java code
 * can only write them. The two tbVod values are the reverse: they come only from parsing.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A VOD as listed in category rows, recommendations and search results.
 */
public class VOD extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("averageScore")
    private String averageScore;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;
    @JsonProperty("seriesId")
    private String seriesId;
    @JsonProperty("seriesName")
    private String seriesName;
    @JsonProperty("simDegree")
    private String simDegree;
    /**
     * tbVodFlag and tbVodCPLogoURL have no setters, so only the parsed JSON sets them.
     */
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSimDegree(String simDegree) {
        this.simDegree = simDegree;
    }

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }
}
