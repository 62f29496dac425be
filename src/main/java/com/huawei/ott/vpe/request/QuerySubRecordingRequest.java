/*
 * Adds a periodPVRId together with count, offset and status strings to a BaseQueryRequest. Each is
 * set independently through its setter and sent under its field name; none is checked here.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QuerySubRecordingRequest extends BaseQueryRequest {
    @JsonProperty("periodPVRId")
    private String periodPVRId;

    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    @JsonProperty("status")
    private String status;

    public void setPeriodPVRId(String periodPVRId) {
        this.periodPVRId = periodPVRId;
    }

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
