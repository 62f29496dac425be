/*
 * Reply to a ToolBox can-play check, whose outcome comes from its own boolean "success" key.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolBoxCanPlayResponse extends BaseErrorResponse {
    @JsonProperty("success")
    private boolean success;

    /**
     * Replaces the inherited result with the parsed flag, which stays false when the key is
     * missing.
     */
    @Override
    public boolean isSuccess() {
        return success;
    }
}
