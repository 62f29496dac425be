/*
 * Holds a channel id and an optional day string, sent as id and date; if setDate is never called,
 * date stays null.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * id is the channel id, date yyyyMMdd (null for today).
 */
public class GetScheduleRequest extends BaseRequest {
    @JsonProperty("id")
    private String id;

    @JsonProperty("date")
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
