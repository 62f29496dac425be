/*
 * Adds a player string, sent under player, to BaseRequest's fields.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxCanPlayRequest extends BaseRequest {
    @JsonProperty("player")
    private String player;

    public void setPlayer(String player) {
        this.player = player;
    }
}
