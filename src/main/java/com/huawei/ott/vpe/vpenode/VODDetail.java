/*
 * Binds the full detail of one VOD from JSON, including nested lists of media files, clips,
 * episodes, stills and recommended VODs, which Jackson builds from the same node types. Most
 * fields are read-only. Setters exist for values the client fills or replaces after parsing: the
 * rent period, the favourite flag, the toolbox id, the DRM and format types, and the clip and
 * still lists. getFirstVODMediaFile picks the playable file from mediaFiles and is marked
 * @JsonIgnore, so Jackson never treats it as a property. type and subsetType stay raw ints, and no
 * method here checks them.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Full details of a VOD (GetVODDetail). type 0 is a movie, 1 and 2 a series; a type 1 with
 * subsetType 0 is a container of seasons.
 */
public class VODDetail extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private int type;
    @JsonProperty("subsetType")
    private int subsetType;
    @JsonProperty("introduce")
    private String introduce;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("averageScore")
    private String averageScore;
    /** 1 when the VOD is a favourite of the profile. */
    @JsonProperty("isFavorited")
    private int isFavorited;
    /** Remaining rent time as "hh:mm", filled from ContentDetail. */
    @JsonProperty("rentperiod")
    private String rentperiod;
    /**
     * Keeps the capital ID spelling of its JSON key, unlike seriesId in VOD and SearchContent.
     */
    @JsonProperty("seriesID")
    private String seriesID;
    @JsonProperty("produceDate")
    private String produceDate;
    /** Comma list of genre names. */
    @JsonProperty("genres")
    private String genres;
    /** Comma list of ISO codes, e.g. "spa,eng". */
    @JsonProperty("languages")
    private String languages;
    /**
     * Plain name strings; null when the key is absent.
     */
    @JsonProperty("actor")
    private List<String> actor;
    @JsonProperty("director")
    private List<String> director;
    /**
     * Null when the key is absent and empty when the list is empty; getFirstVODMediaFile handles
     * both cases, but other callers of getMediaFiles must check for them.
     */
    @JsonProperty("mediaFiles")
    private List<VODMediaFile> mediaFiles;
    /** Trailers and clips. */
    @JsonProperty("clipFiles")
    private List<VODMediaFile> clipFiles;
    @JsonProperty("episodeList")
    private List<Episode> episodeList;
    @JsonProperty("stills")
    private List<Still> stills;
    /**
     * Recommended items are bound as VOD summaries, so each one carries only the short VOD fields.
     */
    @JsonProperty("recommendedData")
    private List<VOD> recommendedData;
    /** "1" for a partner (ToolBox) VOD. */
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;
    /** Partner code "<code>_<toolbox id>" of ToolBox VODs. */
    @JsonProperty("externalContentCode")
    private String externalContentCode;
    /** Set by the client from externalContentCode and the ToolBox entitlement. */
    @JsonProperty("toolboxId")
    private String toolboxId;
    /**
     * drmType and formatType have setters, so these values can be replaced after parsing; nothing
     * here limits what they hold.
     */
    @JsonProperty("drmType")
    private String drmType;
    @JsonProperty("formatType")
    private String formatType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSubsetType() {
        return subsetType;
    }

    public String getIntroduce() {
        return introduce;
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

    public int getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(int isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getRentperiod() {
        return rentperiod;
    }

    public void setRentperiod(String rentperiod) {
        this.rentperiod = rentperiod;
    }

    public String getSeriesID() {
        return seriesID;
    }

    public String getProduceDate() {
        return produceDate;
    }

    public String getGenres() {
        return genres;
    }

    public String getLanguages() {
        return languages;
    }

    public List<String> getActor() {
        return actor;
    }

    public List<String> getDirector() {
        return director;
    }

    public List<VODMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public List<VODMediaFile> getClipFiles() {
        return clipFiles;
    }

    public void setClipFiles(List<VODMediaFile> clipFiles) {
        this.clipFiles = clipFiles;
    }

    public List<Episode> getEpisodeList() {
        return episodeList;
    }

    public List<Still> getStills() {
        return stills;
    }

    public void setStills(List<Still> stills) {
        this.stills = stills;
    }

    public List<VOD> getRecommendedData() {
        return recommendedData;
    }

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public void setTbVodFlag(String tbVodFlag) {
        this.tbVodFlag = tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }

    public String getExternalContentCode() {
        return externalContentCode;
    }

    public String getToolboxId() {
        return toolboxId;
    }

    /**
     * Filled after parsing, and the field's annotation also lets a response that already carries
     * toolboxId set it.
     */
    public void setToolboxId(String toolboxId) {
        this.toolboxId = toolboxId;
    }

    public String getDrmType() {
        return drmType;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    /** The movie file that is played and downloaded, or null when there is none. */
    @JsonIgnore
    public VODMediaFile getFirstVODMediaFile() {
        // Returns element 0 of the list itself, not a copy: [a, b] yields a, while both null and
        // [] yield null, so callers need only one null check.
        return (mediaFiles == null || mediaFiles.isEmpty()) ? null : mediaFiles.get(0);
    }
}
