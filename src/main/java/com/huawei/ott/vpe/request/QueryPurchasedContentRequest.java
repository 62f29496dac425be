/*
 * Extends BaseQueryRequest with count and offset, both strings sent under their own names.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryPurchasedContentRequest extends BaseQueryRequest {
    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
