/*
 * Width and height are set once by the constructor and exposed only as the JSON keys width and
 * height.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxResolution extends Metadata {
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;

    public ToolBoxResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
