/*
 * Describes a programme search result as a mutable bean. Jackson binds the annotated keys, and
 * every field except mediaId has both a getter and a setter, so a converter can build an instance
 * field by field from another node. mediaId has a setter but no getter. If the object is
 * serialized, the field's annotation still makes Jackson write it, but Java callers cannot read it
 * back.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A program found by search, with the channel it is on.
 */
public class SearchProgram extends Metadata {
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
    /**
     * A string as in SearchContent, so the value copies across without conversion.
     */
    @JsonProperty("channelNumber")
    private String channelNumber;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("mediaId")
    private String mediaId;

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * The only Java accessor for mediaId; any read goes through Jackson's field binding.
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
