/*
 * ToolBox profile search reply: count is the number the server reports, and result holds the
 * ToolBoxProfile entries. Both are read by Jackson into private fields.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.ToolBoxProfile;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolBoxQueryProfileResponse extends BaseErrorResponse {
    /**
     * Taken as sent and never compared with the size of result.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("result")
    private List<ToolBoxProfile> result;

    public int getCount() {
        return count;
    }

    public List<ToolBoxProfile> getResult() {
        return result;
    }
}
