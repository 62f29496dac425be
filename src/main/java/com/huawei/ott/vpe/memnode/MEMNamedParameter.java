/*
 * Holds a string pair bound to the JSON keys "key" and "value". Values come either from the
 * two-argument constructor or from Jackson, which writes the private fields through their
 * annotations. With no setters, code cannot change a pair after it is built.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A key/value pair: localized names of a VOD, and the base of the filter, excluder and extension
 * parameters.
 */
public class MEMNamedParameter extends MEMMetadata implements Serializable {
    /**
     * Fixes the serialized form's identity; changing this number makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 4087517305641846127L;

    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public MEMNamedParameter() {
    }

    public MEMNamedParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
