/*
 * Takes id and score once, through the constructor, and has no setters; both are sent as strings,
 * so a score of four is passed as "4".
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ScoreVODRequest extends BaseRequest {
    @JsonProperty("id")
    private String id;

    @JsonProperty("score")
    private String score;

    public ScoreVODRequest(String id, String score) {
        this.id = id;
        this.score = score;
    }
}
