/*
 * Holds one PVR recording task that Jackson fills from JSON, binding each @JsonProperty key to a
 * String field, and exposes the values through plain getters and setters. The only logic is in the
 * time helpers. beginTime and endTime are kept as raw strings. getStartTimeAsCalendar and
 * getEndTimeAsCalendar parse them as stored, while getPVRStartTimeCalendar and
 * getPVREndTimeCalendar first pass them through DateCalendarUtils.converUtcToLocalDate.
 * getDetailTime builds a display string from the converted pair through timeFieldMaker. Nothing is
 * validated, so every value, flags included, is whatever string was sent, or null.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * MEM PVR Model Class <br>
 * 
 * The PVR is a data model class for MEM. MEM related data usually retrieved from this class
 * The object stands for the PVR data.
 *
 */
public class MEMPVRTask extends MEMMetadata {

    // Fields
    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("mediaId")
    private String mediaId;

    @JsonProperty("stbPVRId")
    private String stbPVRId;

    @JsonProperty("stbPeriodId")
    private String stbPeriodId;

    @JsonProperty("pvrId")
    private String pvrId;

    @JsonProperty("channelNo")
    private String channelNo;

    @JsonProperty("programId")
    private String programId;

    /**
     * Kept unparsed. The Calendar getters parse it again on every call, so setBeginTime stores any
     * string without checking it.
     */
    @JsonProperty("beginTime")
    private String beginTime;

    @JsonProperty("endTime")
    private String endTime;

    @JsonProperty("pvrName")
    private String pvrName;

    @JsonProperty("status")
    private String status;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("bookmarkTime")
    private String bookmarkTime;

    @JsonProperty("type")
    private String type;

    @JsonProperty("profileId")
    private String profileId;

    @JsonProperty("periodPVRTaskId")
    private String periodPVRTaskId;

    @JsonProperty("beginOffset")
    private String beginOffset;

    @JsonProperty("endOffset")
    private String endOffset;

    /**
     * The yes/no flags in this class are strings, not booleans, so callers must compare text such
     * as "true". The JSON key keeps the "is" prefix, while the accessors are isShare and setShare.
     */
    @JsonProperty("isShare")
    private String isShare;

    @JsonProperty("isPLTVtoPVR")
    private String isPLTVtoPVR;

    @JsonProperty("isConflict")
    private String isConflict;

    /**
     * From here on the JSON key differs from the field name. Renaming the field keeps the wire
     * format, but editing the annotation value changes which JSON key fills it.
     */
    @JsonProperty("language")
    private String pvrLanguage;

    @JsonProperty("subtitle")
    private String pvrSubtitle;

    @JsonProperty("contentPath")
    private String pvrContentPath;

    @JsonProperty("subName")
    private String pvrSubName;

    @JsonProperty("subNum")
    private String pvrSubNum;

    @JsonProperty("ratingId")
    private String pvrRatingId;

    /**
     * A task built with no arguments starts with isShare set to the string "true", so a payload
     * deserialized through this constructor without an isShare key keeps that value.
     */
    public MEMPVRTask() {
        this.isShare = "true";
    }

    /**
     * Sets only the id. isShare is left null here, unlike in the no-argument constructor.
     */
    public MEMPVRTask(String id) {
        this.pvrId = id;
    }

    public String getPVRId() {
        return pvrId;
    }

    public void setPVRId(String id) {
        this.pvrId = id;
    }

    public String getPVRChannelId() {
        return channelId;
    }

    public void setPVRChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPVRChannelNo() {
        return channelNo;
    }

    public void setPVRChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
    
    // "HH:mm - HH:mm / dd.MM" in local time
    public String getDetailTime()
    {
        // Both ends go through the local-time conversion, so the displayed clock times follow the
        // converted calendars, not the raw stored strings.
        Calendar startTime = getPVRStartTimeCalendar();
        Calendar stopTime = getPVREndTimeCalendar();
        // The date part comes from the start only. For example, a start of 20:30 on 5 March and an
        // end of 21:15 give "20:30 - 21:15 / 05.03", and a recording that runs past midnight still
        // shows the start day.
        return timeFieldMaker(startTime,true)+" - "+ timeFieldMaker(stopTime,true)+" / "+timeFieldMaker(startTime,false);
    }

    /**
     * Formats one Calendar as either a clock time or a day.month pair, choosing the pattern by the
     * flag. The formatter is a local built on each call, so no formatter instance is shared
     * between calls or threads.
     */
    private String timeFieldMaker(Calendar calendar, boolean isHHMM)
    {
        SimpleDateFormat split = new SimpleDateFormat(
                "dd-MM-yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat formatter = null;
        // true selects "HH:mm" in 24-hour form, e.g. 09:05, and false selects "dd.MM", e.g. 05.03.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        if (isHHMM)
        {
            formatter = new SimpleDateFormat("HH:mm", Locale.US);
        }
        else
        {
            formatter = new SimpleDateFormat("dd.MM", Locale.US);
        }
        // The formatter uses the JVM default time zone, the same one Calendar.getInstance gave the
        // calendar, so no further shift is applied at this step.
        return formatter.format(calendar.getTime());// HH:mm or dd.MM

    }
    /**
     * Retrieve the start time of PVR task
     * 
     * @return A Calendar object including the start time.
     */
    public Calendar getStartTimeAsCalendar() {
        // A new Calendar is built on every call, so callers can change the returned object without
        // touching this task's stored string.
        Calendar tempResult= Calendar.getInstance();
        // There is no UTC-to-local step here. The stored string goes straight to parseCompact,
        // unlike in getPVRStartTimeCalendar.
        tempResult.setTime(DateCalendarUtils.parseCompact(beginTime));
        return tempResult;
               
    }

    public Calendar getPVRStartTimeCalendar() {
        Calendar tempResult= Calendar.getInstance();
        // The string is first rewritten by converUtcToLocalDate and the result is then parsed by
        // parseCompact. For the same beginTime, this can therefore give a different instant than
        // getStartTimeAsCalendar.
        tempResult.setTime(DateCalendarUtils.parseCompact(
                DateCalendarUtils.converUtcToLocalDate(beginTime)));
        return tempResult;
               
    }
    /**
     * Mirrors getPVRStartTimeCalendar for endTime. getDetailTime relies on both ends going through
     * the same conversion.
     */
    public Calendar getPVREndTimeCalendar() {
        Calendar tempResult= Calendar.getInstance();
        tempResult.setTime(DateCalendarUtils.parseCompact(
                DateCalendarUtils.converUtcToLocalDate(endTime)));
        return tempResult;
               
    }
    /**
     * Retrieve the end/stop time of PVR task
     * 
     * @return A Calendar object including the end/stop time.
     */
    public Calendar getEndTimeAsCalendar() {
        Calendar tempResult= Calendar.getInstance();
        tempResult.setTime(DateCalendarUtils.parseCompact(endTime));  
        return tempResult;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPVRName() {
        return pvrName;
    }

    public void setPVRName(String pName) {
        this.pvrName = pName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBookmarkTime() {
        return bookmarkTime;
    }

    public void setBookmarkTime(String bookmarkTime) {
        this.bookmarkTime = bookmarkTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSTBPVRId() {
        return stbPVRId;
    }

    public void setSTBPVRId(String sTBPVRId) {
        this.stbPVRId = sTBPVRId;
    }

    public String getSTBPeriodId() {
        return stbPeriodId;
    }

    public void setSTBPeriodId(String stbPeriodId) {
        this.stbPeriodId = stbPeriodId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getPeriodPVRTaskId() {
        return periodPVRTaskId;
    }

    public void setPeriodPVRTaskId(String periodPVRTaskId) {
        this.periodPVRTaskId = periodPVRTaskId;
    }

    public String getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(String endOffset) {
        this.endOffset = endOffset;
    }

    public String getPLTVtoPVR() {
        return isPLTVtoPVR;
    }

    public void setPLTVtoPVR(String isPLTVtoPVR) {
        this.isPLTVtoPVR = isPLTVtoPVR;
    }

    /**
     * Returns the raw conflict string rather than a boolean, despite the "is" prefix. It is null
     * if the value was never set.
     */
    public String isPVRTaskConflict() {
        return isConflict;
    }

    public void setConflict(String isConflict) {
        this.isConflict = isConflict;
    }

    public String getSubtitle() {
        return pvrSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.pvrSubtitle = subtitle;
    }

    public String getLanguage() {
        return pvrLanguage;
    }

    public void setLanguage(String language) {
        this.pvrLanguage = language;
    }

    public String getContentPath() {
        return pvrContentPath;
    }

    public void setContentPath(String contentPath) {
        this.pvrContentPath = contentPath;
    }

    public String getSubName() {
        return pvrSubName;
    }

    public void setSubName(String subName) {
        this.pvrSubName = subName;
    }

    public String getSubNum() {
        return pvrSubNum;
    }

    public void setSubNum(String subNum) {
        this.pvrSubNum = subNum;
    }

    public String getBeginOffset() {
        return beginOffset;
    }

    public void setBeginOffset(String beginOffset) {
        this.beginOffset = beginOffset;
    }

    public String getPVRRatingId() {
        return pvrRatingId;
    }

    public void setPVRRatingId(String pvrRatingId) {
        this.pvrRatingId = pvrRatingId;
    }

    public String isShare() {
        return isShare;
    }

    public void setShare(String isShare) {
        this.isShare = isShare;
    }

    @Override
    public String toString() {
        // Prints every field declared in this class, isShare included, under the label PVRTask.
        // Nothing from the superclass appears because super.toString() is not called.
        return "PVRTask [pvrId=" + pvrId + ", channelId=" + channelId + ", mediaId=" + mediaId
                + ", channelNo=" + channelNo + ", programId=" + programId + ", beginTime="
                + beginTime + ", endTime=" + endTime + ", pvrName=" + pvrName + ", status="
                + status + ", deviceId=" + deviceId + ", bookmarkTime=" + bookmarkTime + ", type="
                + type + ", stbPVRId=" + stbPVRId + ", stbPeriodId=" + stbPeriodId + ", profileId="
                + profileId + ", periodPVRTaskId=" + periodPVRTaskId + ", beginOffset="
                + beginOffset + ", endOffset=" + endOffset + ", isPLTVtoPVR=" + isPLTVtoPVR
                + ", isConflict=" + isConflict + ", pvrLanguage=" + pvrLanguage + ", pvrSubtitle="
                + pvrSubtitle + ", pvrContentPath=" + pvrContentPath + ", pvrSubName=" + pvrSubName
                + ", pvrSubNum=" + pvrSubNum + ", pvrRatingId=" + pvrRatingId + ", isShare="
                + isShare + "]";
    }

}
