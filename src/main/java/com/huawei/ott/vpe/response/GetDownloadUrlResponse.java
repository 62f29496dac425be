/*
 * Reads one downloadURL string from the reply into a private field through field visibility ANY
 * and ignores any other unknown keys. getDownloadURL returns the string, or null if the key was
 * absent.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDownloadUrlResponse extends BaseMessageResponse {
    @JsonProperty("downloadURL")
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }
}
