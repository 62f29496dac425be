/*
 * Models one programme entry as Jackson reads it: identifiers, name and introduction, start and
 * end times, and several status codes. Values are stored exactly as received, and the getters and
 * setters do no parsing, so callers interpret the time strings and numeric codes themselves.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Program extends Metadata {
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Start and end times stay as strings; nothing here parses or compares them, so ordering or
     * duration must be worked out by the caller.
     */
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    /**
     * The TVOD, remind and NPVR statuses are ints while isNPVR is a String, so the recording flag
     * and the recording status are read in different ways.
     */
    @JsonProperty("TVODStatus")
    private int tvodStatus;
    @JsonProperty("isNPVR")
    private String isNPVR;
    @JsonProperty("remindStatus")
    private int remindStatus;
    @JsonProperty("NPVRStatus")
    private int npvrStatus;
    /**
     * The JSON key is PVRTaskID and the accessors are getPVRTaskId and setPVRTaskId, while the
     * field itself is pvrTaskId.
     */
    @JsonProperty("PVRTaskID")
    private String pvrTaskId;
    @JsonProperty("seriesID")
    private String seriesId;
    @JsonProperty("introduce")
    private String introduce;
    /**
     * Despite the is prefix this is an int, so callers compare it with a number rather than use it
     * as a boolean.
     */
    @JsonProperty("isCurrentProgram")
    private int isCurrentProgram;
    @JsonProperty("foreignID")
    private String foreignId;

    public String getIsNPVR() {
        return isNPVR;
    }

    public void setIsNPVR(String isNPVR) {
        this.isNPVR = isNPVR;
    }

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

    public int getTVODStatus() {
        return tvodStatus;
    }

    public void setTVODStatus(int tvodStatus) {
        this.tvodStatus = tvodStatus;
    }

    public int getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }

    public int getNpvrStatus() {
        return npvrStatus;
    }

    public void setNpvrStatus(int npvrStatus) {
        this.npvrStatus = npvrStatus;
    }

    public String getPVRTaskId() {
        return pvrTaskId;
    }

    public void setPVRTaskId(String pvrTaskId) {
        this.pvrTaskId = pvrTaskId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsCurrentProgram() {
        return isCurrentProgram;
    }

    public void setIsCurrentProgram(int isCurrentProgram) {
        this.isCurrentProgram = isCurrentProgram;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }
}
