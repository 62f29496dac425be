/*
 * Carries an event type and an event date, both strings set by the caller and written out as
 * eventType and eventDate. No date format is checked here.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxEventRequest extends BaseRequest {
    @JsonProperty("eventType")
    private String eventType;

    @JsonProperty("eventDate")
    private String eventDate;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}
