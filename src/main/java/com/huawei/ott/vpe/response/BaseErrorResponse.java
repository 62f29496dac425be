/*
 * Jackson reads errorCode straight into the private field, since field visibility is ANY. Unknown
 * JSON keys are skipped rather than causing a failure. Code can read the value only through
 * getErrorCode.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Adds the errorCode that some operations send next to retcode ("0" on success).
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseErrorResponse extends BaseMessageResponse {
    @JsonProperty("errorCode")
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
