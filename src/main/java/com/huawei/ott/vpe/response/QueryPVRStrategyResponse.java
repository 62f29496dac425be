package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The two mode fields are plain ints, so they read as 0 when absent. This class gives no meaning
 * to their values.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPVRStrategyResponse extends BaseResponse {

    /**
     * 录制模式
     */
    @JsonProperty("recordMode")
    private int recordMode;

    /**
     * 录制长度模式
     */
    @JsonProperty("recordLengthMode")
    private int recordLengthMode;

    /**
     * 录制长度
     */
    @JsonProperty("absolutLength")
    private Integer absolutLength;

    /**
     * @return the recordMode
     */
    public int getRecordMode() {
        return recordMode;
    }

    /**
     * @param recordMode the recordMode to set
     */
    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    /**
     * @return the recordLengthMode
     */
    public int getRecordLengthMode() {
        return recordLengthMode;
    }

    /**
     * @param recordLengthMode the recordLengthMode to set
     */
    public void setRecordLengthMode(int recordLengthMode) {
        this.recordLengthMode = recordLengthMode;
    }

    /**
     * @return the absolutLength
     */
    public Integer getAbsolutLength() {
        // Boxed, unlike the mode fields, so null marks a missing absolutLength. Unboxing it
        // without a null check throws.
        return absolutLength;
    }

    /**
     * @param absolutLength the absolutLength to set
     */
    public void setAbsolutLength(Integer absolutLength) {
        this.absolutLength = absolutLength;
    }

}
