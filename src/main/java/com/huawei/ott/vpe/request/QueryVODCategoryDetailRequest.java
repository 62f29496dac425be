/*
 * Adds a category id and a count string to a BaseQueryRequest; if setId is never called, id stays
 * null.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A null id asks for the top-level categories.
 */
public class QueryVODCategoryDetailRequest extends BaseQueryRequest {
    @JsonProperty("id")
    private String id;

    @JsonProperty("count")
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
