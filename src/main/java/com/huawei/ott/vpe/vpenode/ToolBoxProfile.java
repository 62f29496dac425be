/*
 * Binds a profile's id and maxRating from JSON. The class annotation makes Jackson skip the
 * bufferCacheType key and any key it does not know, so extra keys from the server never make
 * parsing fail. maxRating is the only value with a setter, and id stays as received.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.request.BaseRequest;

/**
 * A ToolBox profile: listed by the profiles query and sent back itself as the body of the PUT
 * that resets it, hence a request.
 */
@JsonIgnoreProperties(value = "bufferCacheType", ignoreUnknown = true)
public class ToolBoxProfile extends BaseRequest {
    @JsonProperty("id")
    private String id;
    /** Highest rating allowed, a numeric string. */
    @JsonProperty("maxRating")
    private String maxRating;

    public String getId() {
        return id;
    }

    public String getMaxRating() {
        return maxRating;
    }

    public void setMaxRating(String maxRating) {
        this.maxRating = maxRating;
    }
}
