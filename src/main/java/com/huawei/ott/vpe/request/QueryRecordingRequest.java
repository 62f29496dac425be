/*
 * Adds count, offset and a status filter to a BaseQueryRequest. status is a single string, so
 * several states must be joined into one string by the caller before setStatus is called.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * status is a comma list of recording states, e.g. "0,2" recorded, "-1,1" scheduled.
 */
public class QueryRecordingRequest extends BaseQueryRequest {
    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    @JsonProperty("status")
    private String status;

    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
