/*
 * Identifies a recording by pvrId and carries an endTime and a type. All three are strings, set
 * separately and sent under their field names.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdatePVRRequest extends BaseRequest {
    @JsonProperty("pvrId")
    private String pvrId;

    @JsonProperty("endTime")
    private String endTime;

    @JsonProperty("type")
    private String type;

    public void setPVRId(String pvrId) {
        this.pvrId = pvrId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
