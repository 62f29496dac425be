/*
 * Adds a category id plus count and offset to a BaseQueryRequest. All three are strings, set
 * separately and serialized under categoryId, count and offset, so the caller must turn numbers
 * into text.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryChannelRequest extends BaseQueryRequest {
    @JsonProperty("categoryId")
    private String categoryId;

    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
