/*
 * Reply to a ToolBox profile reset, carrying an id string back under "id". The id stays null when
 * the key is missing, and unknown keys are skipped.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolBoxResetProfileResponse extends BaseErrorResponse {
    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }
}
