/*
 * Adds a count, kept as a string, that Jackson sends under count.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetHotKeywordsRequest extends BaseRequest {
    @JsonProperty("count")
    private String count;

    public void setCount(String count) {
        this.count = count;
    }
}
