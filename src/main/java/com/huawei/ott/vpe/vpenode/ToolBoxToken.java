/*
 * Read-only holder for the access token that Jackson reads from the accessToken key.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxToken extends Metadata {
    @JsonProperty("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
