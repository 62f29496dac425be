/*
 * Holds a periodic recording management request: a MEMPeriodPVRTask for the task, the IDs of
 * selected tasks, and string flags for sharing, duplicate checking, child-program dependency and
 * conflict strategy. Jackson writes each field under its @JsonProperty name. The nested interfaces
 * give the codes for each flag, and the setters store values as given without checking them.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPeriodPVRTask;

import java.util.List;

/**
 * 类描述:周期录制的一些参数
 *
 */
public class PeriodPVRMgmtRequest extends BaseManageRequest
{
    /**
     * 对于检索，表示是否共享云PVR
     * 1：共享
     * 0：不共享
     */
    @JsonProperty(value = "isShare")
    private String isShare;
    
    /**
     * 选中的录制任务ID列表
     */
    @JsonProperty(value = "checkedTaskIds")
    private List<String> checkedTaskIds;
    
    /**
     * 周期录制
     */
    @JsonProperty(value = "task")
    private MEMPeriodPVRTask periodPVRTask;
    
    /**
     * Record子节目依赖父节目的标识
     */
    @JsonProperty(value = "programSerialEnable")
    private String programSerialEnable;
    
    /**
     * 是否下发周期录制检重
     */
    @JsonProperty(value = "checkExist")
    private String checkExist;
    
    /**
     * 录制策略
     */
    @JsonProperty(value = "strategyType")
    private String strategyType;

    public String getIsShare()
    {
        return isShare;
    }

    public void setIsShare(String isShare)
    {
        this.isShare = isShare;
    }
    
    public List<String> getCheckedTaskIds()
    {
        return checkedTaskIds;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list change what is
     * sent.
     */
    public void setCheckedTaskIds(List<String> checkedTaskIds)
    {
        this.checkedTaskIds = checkedTaskIds;
    }

    public MEMPeriodPVRTask getPeriodPVRTask()
    {
        return periodPVRTask;
    }

    /**
     * Stores the task object by reference, and Jackson serializes it as the nested object under
     * the key task.
     */
    public void setPeriodPVRTask(MEMPeriodPVRTask periodPVRTask)
    {
        this.periodPVRTask = periodPVRTask;
    }

    public String getProgramSerialEnable()
    {
        return programSerialEnable;
    }

    /**
     * Note that "0" means child programs depend on the parent and "1" that they do not, as
     * ProgramSerialEnable defines.
     */
    public void setProgramSerialEnable(String programSerialEnable)
    {
        this.programSerialEnable = programSerialEnable;
    }

    public String getCheckExist()
    {
        return checkExist;
    }

    public void setCheckExist(String checkExist)
    {
        this.checkExist = checkExist;
    }

    public String getStrategyType()
    {
        return strategyType;
    }

    public void setStrategyType(String strategyType)
    {
        this.strategyType = strategyType;
    }

    public interface IsShare
    {
        String SHARE = "1";
        
        String UNSHARE = "0";
    }
    
    /**
     * checkExist and strategyType name both a field and an interface. Java keeps the two apart, so
     * PeriodPVRMgmtRequest.checkExist.CHECK_REPECT still refers to the code "1".
     */
    public interface checkExist
    {
        String CHECK_REPECT = "1";
        
        String UNCHECK_REPECT = "0";
    }
    
    /**
     * Codes for setStrategyType: "1" is the strategy that clears conflicting tasks, "0" the one
     * based on creation time, and both are strings.
     */
    public interface strategyType
    {
        /**
         * 清除任务冲突
         */
        String CREATE_TASK_RADICAL = "1";
        
        /**
         * 创建时间早的任务
         */
        String CREATE_TASK_CONSERVATISM = "0";
    }
    
    public interface ProgramSerialEnable
    {
        /**
         * Record子节目依赖父节目
         */
        String RELY_FATHER = "0";
        
        /**
         * Record子节目不依赖父节目
         */
        String UNRELY_FATHER = "1";
    }
}
