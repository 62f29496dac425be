/*
 * Carries one periodPVRId, set by its setter and serialized under the same key.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteSeriesRecordingRequest extends BaseRequest {
    @JsonProperty("periodPVRId")
    private String periodPVRId;

    public void setPeriodPVRId(String periodPVRId) {
        this.periodPVRId = periodPVRId;
    }
}
