/*
 * Episode node of a series: identity, display index, a Picture and the media files to play. The
 * raw media list has no getter, so callers take the playable file through getFirstVODMediaFile.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.module.search.network.Picture;

import java.util.List;

/**
 * An episode of a series VOD (VODDetail.episodeList).
 */
public class Episode extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Episode number shown to the user. */
    @JsonProperty("index")
    private int index;
    @JsonProperty("picture")
    private Picture picture;
    /**
     * May be null or empty; getFirstVODMediaFile handles both cases.
     */
    @JsonProperty("mediaFiles")
    private List<VODMediaFile> mediaFiles;
    /** Partner code "<code>_<toolbox id>" of ToolBox episodes. */
    @JsonProperty("externalContentCode")
    private String externalContentCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public Picture getPicture() {
        return picture;
    }

    public String getExternalContentCode() {
        return externalContentCode;
    }

    /** The media file that is played, or null when the episode has none. */
    @JsonIgnore
    public VODMediaFile getFirstVODMediaFile() {
        // A null list and an empty list both give null. With files [a, b] the result is a, and
        // later entries are never returned here.
        return (mediaFiles == null || mediaFiles.isEmpty()) ? null : mediaFiles.get(0);
    }
}
