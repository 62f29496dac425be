/*
 * Carries only a profileId that callers set; with no getter, Jackson writes the annotated field
 * directly.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ToolBoxUser extends Metadata {
    @JsonProperty("profileId")
    private String profileId;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
