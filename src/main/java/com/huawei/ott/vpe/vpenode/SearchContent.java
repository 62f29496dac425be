/*
 * Holds one raw search hit carrying the union of programme fields (times, channel) and VOD fields
 * (series, score, definition). Jackson fills them from the annotated keys, and there are only
 * getters. Which group is set depends on the kind of hit; unset strings stay null and definition
 * stays 0. channelNumber, averageScore and simDegree are strings, so a conversion that needs
 * numbers has to parse them.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One SearchContent hit; SearchContentResponse turns it into a SearchProgram or a VOD.
 */
public class SearchContent extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("channelName")
    private String channelName;
    @JsonProperty("channelNumber")
    private String channelNumber;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("mediaId")
    private String mediaId;
    @JsonProperty("averageScore")
    private String averageScore;
    @JsonProperty("seriesId")
    private String seriesId;
    @JsonProperty("seriesName")
    private String seriesName;
    /**
     * The only int here; a hit without the key leaves it at 0.
     */
    @JsonProperty("definition")
    private int definition;
    @JsonProperty("simDegree")
    private String simDegree;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getPicture() {
        return picture;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getDefinition() {
        return definition;
    }

    public String getSimDegree() {
        return simDegree;
    }
}
