/*
 * Reply to rating a VOD, adding the score text to BaseMessageResponse; Jackson fills it from the
 * "score" key.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * score is the new average after the rating.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreVODResponse extends BaseMessageResponse {
    /**
     * Kept as a string, so callers must parse it themselves, and it is null when the key is
     * absent.
     */
    @JsonProperty("score")
    private String score;

    public String getScore() {
        return score;
    }
}
