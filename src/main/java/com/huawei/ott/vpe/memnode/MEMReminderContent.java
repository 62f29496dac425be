/*
 * Builds one reminder entry for serialization. Callers fill it through setters, and Jackson writes
 * the four fields under their annotated names. Only contentId can be read back in code, through
 * getContentId.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a ReminderManagement request.
 */
public class MEMReminderContent extends MEMMetadata {
    @JsonProperty("type")
    private String type;
    /** Program id. */
    @JsonProperty("contentId")
    private String contentId;
    /** Always "PROGRAM" here. */
    @JsonProperty("reminderContentType")
    private String reminderContentType;
    /** yyyyMMddHHmmss. */
    @JsonProperty("reminderTime")
    private String reminderTime;

    public void setType(String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setReminderContentType(String reminderContentType) {
        this.reminderContentType = reminderContentType;
    }

    /**
     * Takes the timestamp as a preformatted string; nothing here checks or converts it, so a
     * string in the wrong format reaches the request unchanged.
     */
    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }
}
