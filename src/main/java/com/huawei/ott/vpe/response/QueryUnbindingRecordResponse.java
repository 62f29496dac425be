package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 描述：获取用户解绑记录
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryUnbindingRecordResponse extends BaseMessageResponse {

    /**
     * The User Stb number.
     */
    @JsonProperty("physicalDeviceIds")
    private List<String> physicalDeviceIds;

    /**
     * The User Unbind Date
     */
    @JsonProperty("operationTimes")
    private List<String> operationTimes;

    /**
     * Gets physical device ids.
     *
     * @return the physical device ids
     */
    public List<String> getPhysicalDeviceIds() {
        // Device ids and operation times are separate lists. Nothing here keeps them the same
        // length or in matching order.
        return physicalDeviceIds;
    }

    /**
     * Sets physical device ids.
     *
     * @param physicalDeviceIds the physical device ids
     */
    public void setPhysicalDeviceIds(List<String> physicalDeviceIds) {
        // Stores the given reference without copying it.
        this.physicalDeviceIds = physicalDeviceIds;
    }

    /**
     * Gets operation times.
     *
     * @return the operation times
     */
    public List<String> getOperationTimes() {
        // Times stay as strings exactly as received. No parsing or format check is done, and the
        // list is null when absent.
        return operationTimes;
    }

    /**
     * Sets operation times.
     *
     * @param operationTimes the operation times
     */
    public void setOperationTimes(List<String> operationTimes) {
        // Stores the given reference without copying it.
        this.operationTimes = operationTimes;
    }
}
