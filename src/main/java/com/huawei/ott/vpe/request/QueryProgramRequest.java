/*
 * Describes a program lookup on one channel within a time window, with count and offset strings.
 * All five values are set separately and sent under their field names. Nothing here checks that
 * beginTime comes before endTime.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * beginTime and endTime are UTC yyyyMMddHHmmss.
 */
public class QueryProgramRequest extends BaseRequest {
    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("beginTime")
    private String beginTime;

    @JsonProperty("endTime")
    private String endTime;

    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * count and offset are strings here, so a caller with an int such as 20 must pass "20".
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
