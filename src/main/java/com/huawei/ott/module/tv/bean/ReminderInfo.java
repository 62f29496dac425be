/*
 * Reminder record with matching getters, setters and @JsonProperty keys, which Jackson reads and
 * writes through its private fields while ignoring unknown keys. Each key equals the accessor's
 * property name, so field and accessors form one property and each value appears once in the JSON.
 * The Schedule goes into the same string as the other fields.
 */
package com.huawei.ott.module.tv.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Schedule;

/**
 * One due programme reminder as shown in the reminder dialog. Lists of these are passed to the
 * dialog as JSON strings; times are in milliseconds.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReminderInfo
{
    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("channelName")
    private String channelName;

    @JsonProperty("programId")
    private String programId;

    @JsonProperty("programName")
    private String programName;

    /**
     * A reply or string without "startTime" or "endTime" leaves the value at 0, because these are
     * primitive longs; the string fields stay null instead.
     */
    @JsonProperty("startTime")
    private long startTime;

    @JsonProperty("endTime")
    private long endTime;

    /** The channel's schedule, filled in when the user picks the reminder to play it. */
    @JsonProperty("schedule")
    private Schedule schedule;

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getProgramId()
    {
        return programId;
    }

    public void setProgramId(String programId)
    {
        this.programId = programId;
    }

    public String getProgramName()
    {
        return programName;
    }

    public void setProgramName(String programName)
    {
        this.programName = programName;
    }

    public long getStartTime()
    {
        return startTime;
    }

    /**
     * Nothing ties startTime to endTime; no check stops an end earlier than the start.
     */
    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public Schedule getSchedule()
    {
        return schedule;
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }
}
