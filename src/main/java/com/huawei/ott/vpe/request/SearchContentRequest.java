package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Adds a search key, a content type, and count and offset strings to a BaseQueryRequest. Each has
 * its own setter and is sent under a JSON key of the same name, with no validation here.
 */
public class SearchContentRequest extends BaseQueryRequest {
    @JsonProperty("key")
    private String key;

    @JsonProperty("contentType")
    private String contentType;

    @JsonProperty("count")
    private String count;

    @JsonProperty("offset")
    private String offset;

    public void setKey(String key) {
        this.key = key;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
