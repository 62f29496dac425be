/*
 * Reply carrying the hot search keywords as a plain string list. Jackson sets the private field
 * directly, ignores unknown keys and leaves the list null when it is absent.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryHotKeyResponse extends BaseResponse {
    @JsonProperty("keywords")
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }
}
