/*
 * Holds one device capability flag, chromecast, which stays false when the JSON omits it.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxDevice extends Metadata {
    @JsonProperty("chromecast")
    private boolean chromecast;

    public void setChromecast(boolean chromecast) {
         this.chromecast = chromecast;
    }

    public boolean getChromecast() {
        return this.chromecast;
    }
}
