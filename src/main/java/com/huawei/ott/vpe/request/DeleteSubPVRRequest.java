/*
 * Holds the period PVR ID of one child program under a recording task, plus a delete status, and
 * Jackson writes both under their @JsonProperty names. No helper derives status here, so callers
 * set it themselves, for example with a Status code such as RECORD_SUCCESS, "0".
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 实际该类是删除云PVR和录播录制任务下面一条或多条的节目请求类
 *
 */
public class DeleteSubPVRRequest extends BaseRequest
{
    /**
     * 录播录制任务的子节目的唯一标识单元
     */
    @JsonProperty(value = "periodPVRId")
    private String periodPVRId;
    
    /**
     * 删除文件状态
     */
    @JsonProperty(value = "status")
    private String status;
    
    /**
     * Sets only periodPVRId, so status stays null unless setStatus is called.
     */
    public DeleteSubPVRRequest(String periodPVRId)
    {
        this.periodPVRId = periodPVRId;
    }

    public String getPeriodPVRId()
    {
        return periodPVRId;
    }

    public void setPeriodPVRId(String periodPVRId)
    {
        this.periodPVRId = periodPVRId;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * Leaves both fields null.
     */
    public DeleteSubPVRRequest(){}
    
    private interface type
    {
        /**
         * 非周期录制
         */
        String NPVR = "nPVR";
        
        /**
         * 周期录制
         */
        String CPVR = "cPVr";
    }
    
    public interface Status
    {
        /**
         * 未录制成功
         */
        String UNRECORD = "-1";
        
        /**
         *录制成功
         */
        String RECORD_SUCCESS = "0";
        
        /**
         * 录制中
         */
        String RECORDING = "1";
        
        /**
         * 录制失败
         */
        String RECORD_FAIL = "2";
        
        /**
         * 部分录制成功
         */
        String PARTIAL_COMPLETE = "8";
    }
}
