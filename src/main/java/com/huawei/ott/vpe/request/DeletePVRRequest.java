/*
 * Holds the fields of a request that deletes the programs of a cloud PVR or recorded-broadcast
 * recording task, and Jackson writes each field under the name in its @JsonProperty annotation. A
 * caller builds it empty or with a task ID, then fills status either directly or through
 * setRecordType, which derives it from PVRState constants. The nested interfaces hold only string
 * codes, and no method checks that the fields use them.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.response.PVRState;

import java.util.Arrays;

/**
 * 实际该类是删除云PVR和录播录制任务含有的节目请求类
 *
 */
public class DeletePVRRequest extends BaseRequest
{
    /**
     * 云PVR录制任务ID
     */
    @JsonProperty(value = "pvrId")
    private String pvrId;
    
    /**
     * 删除文件状态
     */
    @JsonProperty(value = "status")
    private String status;
    
    /**
     * STB端录像ID
     */
    @JsonProperty(value = "stbPvrId")
    private String stbPVRId;
    
    /**
     * 录制Program/订阅Channel对象类型
     */
    @JsonProperty(value = "type")
    private String type;
    
    /**
     * Sets only the task ID, so status, stbPVRId and type stay null until their setters run.
     */
    public DeletePVRRequest(String pvrId)
    {
        this.pvrId = pvrId;
    }

    public String getPVRId()
    {
        return pvrId;
    }

    public void setPVRId(String pvrId)
    {
        this.pvrId = pvrId;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getSTBPVRId()
    {
        return stbPVRId;
    }

    public void setSTBPVRId(String stbPVRId)
    {
        this.stbPVRId = stbPVRId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
    
    /**
     * Leaves every field null, so values come only from the setters.
     */
    public DeletePVRRequest(){}

    /**
     * Replaces any earlier status with the value that PVRState.getStateList builds from the states
     * chosen here. true selects NOT_RECORDED alone, and false selects RECORDED, RECORDING_FAILED
     * and RECORDING, in that order.
     */
    public void setRecordType(boolean isRecording)
    {
        String statusTemp = "";
        if(isRecording)
        {
            statusTemp = PVRState.getStateList(Arrays.asList(PVRState.NOT_RECORDED));
            
        }
        else
        {
            statusTemp = PVRState.getStateList(Arrays.asList(PVRState.RECORDED, PVRState.RECORDING_FAILED, PVRState.RECORDING));
        }
        this.status = statusTemp;
        
    }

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
