// Stand-in for the native player SDK, which can't be had here: the DRM settings handed to the player.
package com.huawei.playerinterface.entity;

public class DRMInfo {
    private final String drmType;
    private final String server;
    private final String company;
    private final String deviceId;
    private final String storePath;

    public DRMInfo(String drmType, String server, String company, String deviceId, String storePath) {
        this.drmType = drmType;
        this.server = server;
        this.company = company;
        this.deviceId = deviceId;
        this.storePath = storePath;
    }

    @Override
    public String toString() {
        return drmType + "|" + server + "|" + company + "|" + deviceId + "|" + storePath;
    }
}
