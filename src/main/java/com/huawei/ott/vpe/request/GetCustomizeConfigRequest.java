/*
 * Adds a queryType string, serialized under queryType, to the fields inherited from BaseRequest.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCustomizeConfigRequest extends BaseRequest {
    @JsonProperty("queryType")
    private String queryType;

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
