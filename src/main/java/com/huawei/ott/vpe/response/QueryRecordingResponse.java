package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Recording;

import java.util.List;

/**
 * The space figures are strings, unlike the int total, so they are kept exactly as received.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryRecordingResponse extends BaseResponse {

    /**
     * 已使用空间
     */
    @JsonProperty("usedSpace")
    private String usedSpace;

    /**
     * 总的可使用空间
     */
    @JsonProperty("totalSpace")
    private String totalSpace;

    /**
     * 0 when absent from the JSON. It is set apart from list and may differ from its size.
     */
    @JsonProperty("total")
    private int total;

    /**
     * 录制节目列表
     */
    @JsonProperty("list")
    private List<Recording> list;

    /**
     * Gets total.
     *
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * Sets total.
     *
     * @param total the total
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Gets total space.
     *
     * @return the total space
     */
    public String getTotalSpace() {
        // Returned as received. No parsing, unit or range check is done here, so callers must
        // handle null or non-numeric text.
        return totalSpace;
    }

    /**
     * Sets total space.
     *
     * @param totalSpace the total space
     */
    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    /**
     * Gets used space.
     *
     * @return the used space
     */
    public String getUsedSpace() {
        // Same as totalSpace: a raw string, possibly null. Nothing here keeps it at or below
        // totalSpace.
        return usedSpace;
    }

    /**
     * Sets used space.
     *
     * @param usedSpace the used space
     */
    public void setUsedSpace(String usedSpace) {
        this.usedSpace = usedSpace;
    }

    /**
     * Gets list.
     *
     * @return the list
     */
    public List<Recording> getList() {
        // Null when the JSON had no list property. It is returned without copying.
        return list;
    }

    /**
     * Sets list.
     *
     * @param list the list
     */
    public void setList(List<Recording> list) {
        this.list = list;
    }
}
