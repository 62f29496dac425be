/*
 * Carries one programme reminder as Jackson reads it from JSON. All fields are private and filled
 * only through the annotated keys, and there are only getters, so a Reminder cannot be changed
 * after parsing.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Reminder extends Metadata {
    /** Id of the program to remind of. */
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("channelName")
    private String channelName;
    @JsonProperty("beginTime")
    private String beginTime;
    @JsonProperty("endTime")
    private String endTime;
    /** Time of the notification in epoch ms, as a numeric string. */
    @JsonProperty("reminderTime")
    private String reminderTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returned as the raw string; a caller that needs the number must parse it, for example with
     * Long.parseLong.
     */
    public String getReminderTime() {
        return reminderTime;
    }
}
