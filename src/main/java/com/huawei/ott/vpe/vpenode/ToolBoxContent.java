/*
 * Describes one playable content item as Jackson reads it: identifiers and titles, season and
 * episode numbers, playback flags, and nested objects for series, casting, download and tracking.
 * The class only stores what it receives; callers reach nested settings through chains such as
 * getStreamCastConfig().getDevice().getChromecast() or getTracking().getBookmarks(). No getter
 * supplies a default for an absent nested object, so each link in such a chain can be null.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxContent extends Metadata {
    /**
     * The JSON key here is lower-case id, unlike the ID key used by MultiProfile, Product and
     * Program.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("externalId")
    private String externalId;
    @JsonProperty("contentType")
    private String contentType;
    @JsonProperty("title")
    private String title;
    @JsonProperty("alternativeTitle")
    private String alternativeTitle;
    @JsonProperty("description")
    private String description;
    /**
     * Season and episode are ints, so an absent key reads back as 0 rather than null, and callers
     * cannot tell a missing value from zero.
     */
    @JsonProperty("season")
    private int season;
    @JsonProperty("episode")
    private int episode;
    /**
     * Serie, StreamCastConfig, Downloadable and Tracking are nested objects that Jackson builds
     * from sub-objects of the content JSON.
     */
    @JsonProperty("serie")
    private Serie serie;
    /**
     * Duration is held as a plain int with no unit conversion here.
     */
    @JsonProperty("duration")
    private int duration;
    /**
     * The four playback flags are primitive booleans that default to false, and their getters use
     * the get prefix rather than is.
     */
    @JsonProperty("free")
    private boolean free;
    @JsonProperty("live")
    private boolean live;
    @JsonProperty("replay")
    private boolean replay;
    @JsonProperty("clip")
    private boolean clip;
    /**
     * Kept as a String while the neighbouring flags are booleans, so its text must be compared
     * rather than tested directly.
     */
    @JsonProperty("hasCatchUp")
    private String hasCatchUp;
    @JsonProperty("channelCode")
    private String channelCode;
    @JsonProperty("provider")
    private String provider;
    /**
     * Holds the casting settings; its device entry is the only value that wrapper carries.
     */
    @JsonProperty("streamCastConfig")
    private StreamCastConfig streamCastConfig;
    @JsonProperty("downloadable")
    private Downloadable downloadable;
    /**
     * View condition is free text, and nothing here checks it against free, live or the other
     * flags.
     */
    @JsonProperty("viewCondition")
    private String viewCondition;
    @JsonProperty("tracking")
    private Tracking tracking;
    @JsonProperty("network")
    private String network;
    /**
     * getEnableAds returns false unless the JSON sets this key to true.
     */
    @JsonProperty("enableAds")
    private boolean enableAds;
    public void setId(String id) {
         this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setExternalId(String externalId) {
         this.externalId = externalId;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public void setContentType(String contentType) {
         this.contentType = contentType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setTitle(String title) {
         this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAlternativeTitle(String alternativeTitle) {
        this.alternativeTitle = alternativeTitle;
    }

    public String getAlternativeTitle() {
        return this.alternativeTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSeason(int season) {
         this.season = season;
    }

    public int getSeason() {
        return this.season;
    }

    public void setEpisode(int episode) {
         this.episode = episode;
    }

    public int getEpisode() {
        return this.episode;
    }

    public void setSerie(Serie serie) {
         this.serie = serie;
    }

    public Serie getSerie() {
        return this.serie;
    }

    public void setDuration(int duration) {
         this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setFree(boolean free) {
         this.free = free;
    }

    public boolean getFree() {
        return this.free;
    }

    public void setLive(boolean live) {
         this.live = live;
    }

    public boolean getLive() {
        return this.live;
    }

    public void setReplay(boolean replay) {
         this.replay = replay;
    }

    public boolean getReplay() {
        return this.replay;
    }

    public void setClip(boolean clip) {
         this.clip = clip;
    }

    public boolean getClip() {
        return this.clip;
    }

    public void setHasCatchUp(String hasCatchUp) {
         this.hasCatchUp = hasCatchUp;
    }

    public String getHasCatchUp() {
        return this.hasCatchUp;
    }

    public void setChannelCode(String channelCode) {
         this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public void setProvider(String provider) {
         this.provider = provider;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setStreamCastConfig(StreamCastConfig streamCastConfig) {
         this.streamCastConfig = streamCastConfig;
    }

    public StreamCastConfig getStreamCastConfig() {
        return this.streamCastConfig;
    }

    public void setDownloadable(Downloadable downloadable) {
         this.downloadable = downloadable;
    }

    public Downloadable getDownloadable() {
        return this.downloadable;
    }

    public void setViewCondition(String viewCondition) {
         this.viewCondition = viewCondition;
    }

    public String getViewCondition() {
        return this.viewCondition;
    }

    public void setTracking(Tracking tracking) {
         this.tracking = tracking;
    }

    public Tracking getTracking() {
        return this.tracking;
    }

    public void setNetwork(String network) {
         this.network = network;
    }

    public String getNetwork() {
        return this.network;
    }

    public void setEnableAds(boolean enableAds) {
         this.enableAds = enableAds;
    }

    public boolean getEnableAds() {
        return this.enableAds;
    }
}
