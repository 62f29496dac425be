/*
 * Unlike most requests here, count and offset are int fields. They hold 0 until they are set, and
 * Jackson writes them as JSON numbers rather than strings. The two date bounds stay strings and
 * are passed through unchecked.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * fromDate and toDate are yyyyMMddHHmmss.
 */
public class QueryOrderRequest extends BaseRequest {
    @JsonProperty("count")
    private int count;

    @JsonProperty("offset")
    private int offset;

    @JsonProperty("fromDate")
    private String fromDate;

    @JsonProperty("toDate")
    private String toDate;

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
