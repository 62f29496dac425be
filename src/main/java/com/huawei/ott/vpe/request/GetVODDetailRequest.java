/*
 * Adds one id, sent under the key id, to a BaseQueryRequest.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetVODDetailRequest extends BaseQueryRequest {
    @JsonProperty("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
