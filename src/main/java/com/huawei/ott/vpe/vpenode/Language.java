/*
 * Jackson node with two strings read from "ID" and "name". The id is kept as text, although
 * Profile.lang holds it as an int.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Language extends Metadata {
    /** Numeric id, the profile lang value. */
    @JsonProperty("ID")
    private String id;
    /** Language code compared with the app language, e.g. "es". */
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
