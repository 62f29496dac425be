/*
 * Jackson fills the private space field directly, since any field is visible, and skips unknown
 * keys. The field stays null if the reply has no "space", and callers must parse it into a number
 * themselves.
 */
package com.huawei.ott.module.mytv.control;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.response.BaseResponse;

/**
 * space is numeric text.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPVRSpaceResponse extends BaseResponse {
    @JsonProperty("space")
    private String space;

    public String getSpace() {
        return space;
    }
}
