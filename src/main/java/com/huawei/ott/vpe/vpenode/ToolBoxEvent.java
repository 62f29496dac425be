/*
 * Built by callers through its constructor; with no getters, Jackson reads the two annotated
 * fields directly when writing it.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxEvent extends Metadata {
    /** Event name, e.g. "Login". */
    @JsonProperty("type")
    private String type;
    @JsonProperty("id")
    private int id;

    public ToolBoxEvent(String type, int id) {
        this.type = type;
        this.id = id;
    }
}
