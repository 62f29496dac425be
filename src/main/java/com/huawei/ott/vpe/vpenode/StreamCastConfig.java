/*
 * Wraps a single ToolBoxDevice read from the device JSON key, the only state this holder carries.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StreamCastConfig {
    @JsonProperty("device")
    private ToolBoxDevice device;

    public void setDevice(ToolBoxDevice device) {
         this.device = device;
    }

    public ToolBoxDevice getDevice() {
        return this.device;
    }
}
