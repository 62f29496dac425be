/*
 * Read-only CA server settings bound from company, csmIP and csmPort; the port stays a string, so
 * joining it to the host needs no conversion.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Verimatrix CA server; the player joins csmIP and csmPort as "host:port".
 */
public class Verimatrix extends Metadata {
    @JsonProperty("company")
    private String company;
    @JsonProperty("csmIP")
    private String csmIP;
    @JsonProperty("csmPort")
    private String csmPort;

    public String getCompany() {
        return company;
    }

    public String getCsmIP() {
        return csmIP;
    }

    public String getCsmPort() {
        return csmPort;
    }
}
