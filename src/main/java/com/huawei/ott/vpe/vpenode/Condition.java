/*
 * Jackson node for one product restriction, carrying a long form (name, type, value) and a short
 * form of the same data. Only the long form has setters, so code can build or edit it, while the
 * short form comes from parsing alone.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A restriction of a product (Product.restrictionList).
 */
public class Condition extends Metadata {
    /** Restriction name, e.g. "DeviceModel" or "DeviceGroup". */
    @JsonProperty("name")
    private String name;
    /** 1: value must contain the target, 0: must not. */
    @JsonProperty("type")
    private int type;
    /** Comma list, e.g. "androidphone,androidpad". */
    @JsonProperty("value")
    private String value;
    /** Short form of the same restriction; when set it stands for name, type and value. */
    @JsonProperty("nameShort")
    private String nameShort;
    /**
     * Defaults to 0 when the key is missing, the same value as the "must not" case, so check
     * nameShort before relying on it.
     */
    @JsonProperty("typeShort")
    private int typeShort;
    @JsonProperty("valueShort")
    private String valueShort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNameShort() {
        return nameShort;
    }

    public int getTypeShort() {
        return typeShort;
    }

    public String getValueShort() {
        return valueShort;
    }
}
