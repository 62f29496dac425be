/*
 * Captures playback metrics, namely position, time spent, bitrate and resolution, as plain values
 * that Jackson fills and callers read back unchanged.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxPlayBack extends Metadata {

    /**
     * The three numbers are ints with no unit conversion here, and each reads 0 when its key is
     * absent.
     */
    @JsonProperty("position")
    private int position;
    @JsonProperty("timeSpent")
    private int timeSpent;
    @JsonProperty("bitrate")
    private int bitrate;
    /**
     * Resolution is a nested ToolBoxResolution object and stays null if the JSON omits it.
     */
    @JsonProperty("resolution")
    private ToolBoxResolution resolution;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public ToolBoxResolution getResolution() {
        return resolution;
    }

    public void setResolution(ToolBoxResolution resolution) {
        this.resolution = resolution;
    }
}
