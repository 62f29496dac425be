/*
 * Reports a player and its position as strings under player and position; turning a numeric
 * position into text is left to the caller.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxPlayingStateRequest extends BaseRequest {
    @JsonProperty("player")
    private String player;

    @JsonProperty("position")
    private String position;

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
