/*
 * Carries a search key and a count string, which Jackson writes out under key and count.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryHotKeyRequest extends BaseRequest {
    @JsonProperty("key")
    private String key;

    @JsonProperty("count")
    private String count;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
