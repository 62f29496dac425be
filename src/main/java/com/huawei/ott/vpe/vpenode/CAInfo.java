/*
 * Groups the PlayReady and Verimatrix settings of a reply under their "playReady" and "verimatrix"
 * keys, with a getter for each and no setters.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * CA settings returned by Authenticate. Either part is null when absent.
 */
public class CAInfo extends Metadata {
    @JsonProperty("playReady")
    private PlayReady playReady;
    @JsonProperty("verimatrix")
    private Verimatrix verimatrix;

    public PlayReady getPlayReady() {
        return playReady;
    }

    public Verimatrix getVerimatrix() {
        return verimatrix;
    }
}
