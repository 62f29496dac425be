/*
 * Jackson node wrapping the extensionInfo list of NamedParameter pairs; the list is null when the
 * key is missing.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One customize-config group; its key/value pairs are copied into CustomConfig.
 */
public class Configuration extends Metadata {
    @JsonProperty("extensionInfo")
    private List<NamedParameter> extensionInfo;

    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }
}
