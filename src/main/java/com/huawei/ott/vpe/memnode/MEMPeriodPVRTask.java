/*
 * Holds one period PVR record that Jackson fills from JSON; the class adds only getters and
 * setters, with no parsing or checks. Field names carry a periodPVR prefix that most accessors
 * drop, so getBeginTime reads periodPVRBeginTime, which is filled from the key starttime. Several
 * keys are the same ones MEMPVRTask uses: mediaId, deviceId, stbPeriodId, profileId, status,
 * language, subtitle, contentPath, endOffset and periodPVRTaskId. Objects of the two classes can
 * therefore be compared on periodPVRTaskId or stbPeriodId.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * MEM Period PVR Model Class <br>
 * 
 * MEM retrieve the Period PVR Data using this Class
 * The object stands for the Period PVR data.
 */
public class MEMPeriodPVRTask extends MEMMetadata {

    /**
     * Fixed Java serialization id for this class. It must stay unchanged for previously serialized
     * instances to read back.
     */
    private static final long serialVersionUID = 7715192345674536408L;

    /**
     * The key is "seriesID" with a capital D, while the field and accessors use seriesId. Jackson
     * matches the key case-sensitively by default, so only the annotation spelling decides which
     * input fills it.
     */
    @JsonProperty("seriesID")
    private String seriesId;
    
    @JsonProperty("mediaId")
    private String periodMediaId;

    @JsonProperty("deviceId")
    private String periodPVRDeviceId;

    @JsonProperty("stbPeriodId")
    private String periodPVRSTBPeriodId;

    @JsonProperty("profileId")
    private String periodPVRProfileId;
    
    @JsonProperty("status")
    private String periodPVRStatus;

    @JsonProperty("language")
    private String periodPVRLanguage; 
    
    @JsonProperty("subtitle")
    private String periodPVRSubtitle;
    
    @JsonProperty("contentPath")
    private String periodPVRContentPath;

    @JsonProperty("createTime")
    private String periodPVRCreateTime;

    /**
     * These keys are lower case (starttime, endtime, overtime) and differ from MEMPVRTask's
     * beginTime and endTime, so the same JSON does not fill the time fields of both classes.
     */
    @JsonProperty("starttime")
    private String periodPVRBeginTime;

    @JsonProperty("endtime")
    private String periodPVREndTime;

    @JsonProperty("overtime")
    private String periodPVROverTime;

    /**
     * Kept as a raw string. Nothing in this class splits or checks it.
     */
    @JsonProperty("days")
    private String periodPVRDays;

    @JsonProperty("channelno")
    private String periodPVRChannelNo;

    @JsonProperty("keyword")
    private String periodPVRKeyword;

    /**
     * Unlike every other field here, type is a primitive int. An absent key reads as 0, and the
     * value is not interchangeable with MEMPVRTask's String type.
     */
    @JsonProperty("type")
    private int periodPVRType;

    @JsonProperty("seriesType")
    private String periodPVRSeriesType;

    @JsonProperty("endOffset")
    private String periodPVREndOffset;

    @JsonProperty("effectivetime")
    private String periodPVREffectivetime;
    
    /**
     * Declared among the accessors rather than with the other fields. Its position has no effect
     * on Jackson binding.
     */
    @JsonProperty("periodPVRTaskName")
    private String periodPVRTaskName;
    
    /**
     * @return the periodPVRTaskName
     */
    public String getPeriodPVRTaskName() {
        return periodPVRTaskName;
    }

    /**
     * @param periodPVRTaskName the periodPVRTaskName to set
     */
    public void setPeriodPVRTaskName(String periodPVRTaskName) {
        this.periodPVRTaskName = periodPVRTaskName;
    }

    /**
     * Uses the same JSON key as MEMPVRTask's periodPVRTaskId field, so a single task can be tied
     * to this record by comparing the two strings.
     */
    @JsonProperty("periodPVRTaskId")
    private String periodPVRTaskId;

    public String getSeriesType() {
        return periodPVRSeriesType;
    }

    public void setSeriesType(String seriesType) {
        this.periodPVRSeriesType = seriesType;
    }

    public String getOverTime() {
        return periodPVROverTime;
    }

    public void setOverTime(String overTime) {
        this.periodPVROverTime = overTime;
    }

    public int getType() {
        return periodPVRType;
    }

    public void setType(int type) {
        this.periodPVRType = type;
    }

    public String getPeriodPVRTaskId() {
        return periodPVRTaskId;
    }

    public void setPeriodPVRTaskId(String periodPVRTaskId) {
        this.periodPVRTaskId = periodPVRTaskId;
    }

    public String getMediaId() {
        return periodMediaId;
    }

    public void setMediaId(String mediaId) {
        this.periodMediaId = mediaId;
    }

    public String getDeviceId() {
        return periodPVRDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.periodPVRDeviceId = deviceId;
    }

    public String getSTBPeriodId() {
        return periodPVRSTBPeriodId;
    }

    public void setSTBPeriodId(String stbPeriodId) {
        this.periodPVRSTBPeriodId = stbPeriodId;
    }

    public String getProfileId() {
        return periodPVRProfileId;
    }

    public void setProfileId(String profileId) {
        this.periodPVRProfileId = profileId;
    }

    public String getStatus() {
        return periodPVRStatus;
    }

    public void setStatus(String status) {
        this.periodPVRStatus = status;
    }

    public String getLanguage() {
        return periodPVRLanguage;
    }

    public void setLanguage(String language) {
        this.periodPVRLanguage = language;
    }

    public String getSubtitle() {
        return periodPVRSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.periodPVRSubtitle = subtitle;
    }

    public String getContentPath() {
        return periodPVRContentPath;
    }

    public void setContentPath(String contentPath) {
        this.periodPVRContentPath = contentPath;
    }

    public String getCreateTime() {
        return periodPVRCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.periodPVRCreateTime = createTime;
    }

    public String getBeginTime() {
        return periodPVRBeginTime;
    }

    /**
     * Stores the value filled from starttime exactly as given. No parsing or UTC conversion is
     * applied, unlike MEMPVRTask's calendar getters.
     */
    public void setBeginTime(String beginTime) {
        this.periodPVRBeginTime = beginTime;
    }

    public String getEndTime() {
        return periodPVREndTime;
    }

    public void setEndTime(String endTime) {
        this.periodPVREndTime = endTime;
    }
  
    public String getDays() {
        return periodPVRDays;
    }

    public void setDays(String days) {
        this.periodPVRDays = days;
    }

    public String getPVRChannelNo() {
        return periodPVRChannelNo;
    }

    public void setPVRChannelNo(String channelNo) {
        this.periodPVRChannelNo = channelNo;
    }

    public String getKeyword() {
        return periodPVRKeyword;
    }

    public void setKeyword(String keyword) {
        this.periodPVRKeyword = keyword;
    }

    public String getEndOffset() {
        return periodPVREndOffset;
    }

    public void setEndOffset(String endOffset) {
        this.periodPVREndOffset = endOffset;
    }

    
    public String getEffectivetime() {
        return periodPVREffectivetime;
    }

    public void setEffectivetime(String effectivetime) {
        this.periodPVREffectivetime = effectivetime;
    }


    /**
     * Returns the value read from the "seriesID" key, or null when that key was absent and no
     * setter was called.
     */
    public String getSeriesId() {
        return seriesId;
    }


    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

}
