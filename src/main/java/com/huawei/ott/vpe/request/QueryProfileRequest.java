/*
 * Adds a type string, sent under type, to BaseRequest.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryProfileRequest extends BaseRequest {
    @JsonProperty("type")
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
