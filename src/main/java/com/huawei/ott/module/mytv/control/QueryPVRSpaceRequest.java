/*
 * Request body whose only own field is the int sent under the "type" key.
 */
package com.huawei.ott.module.mytv.control;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.request.BaseRequest;

/**
 * type 0 asks for the total space, 1 for the used space.
 */
public class QueryPVRSpaceRequest extends BaseRequest {
    /**
     * Left unset, type goes out as 0, which asks for the total space.
     */
    @JsonProperty("type")
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
