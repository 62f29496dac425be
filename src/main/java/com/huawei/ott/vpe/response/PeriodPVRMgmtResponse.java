package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.vpenode.Condition;

import java.util.List;

/**
 * 描述：周期录制
 */

/**
 * 添加周期录制  返回结果
 *
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodPVRMgmtResponse extends BaseMessageResponse {
    /**
     * 产品限制（产品ID等）
     */
    @JsonProperty("productRestriction")
    private List<Condition> productRestriction;

    /**
     * 内容限制（时移回看等）
     */
    @JsonProperty("contentRestriction")
    private List<Condition> contentRestriction;

    /**
     * 冲突任务列表
     */
    @JsonProperty("conflictTasks")
    private List<MEMPVRTask> conflictTasks;

    /**
     * 需要的容量
     */
    @JsonProperty("requiredSpace")
    private int requiredSpace = -1;

    /**
     * 任务id列表
     */
    @JsonProperty("successTask")
    private List<String> successTask;

    /**
     * 列表Id
     */
    @JsonProperty("periodPVRTaskId")
    private String periodPVRTaskId;

    /**
     * Gets product restriction.
     *
     * @return the product restriction
     */
    public List<Condition> getProductRestriction() {
        // Returns the stored list itself, not a copy. It is null when the JSON had no
        // productRestriction.
        return productRestriction;
    }

    /**
     * Sets product restriction.
     *
     * @param productRestriction the product restriction
     */
    public void setProductRestriction(List<Condition> productRestriction) {
        // Stores the given reference, so later changes the caller makes to the list show up here.
        this.productRestriction = productRestriction;
    }

    /**
     * Gets content restriction.
     *
     * @return the content restriction
     */
    public List<Condition> getContentRestriction() {
        // Returns the stored list itself. It is null when the JSON had no contentRestriction.
        return contentRestriction;
    }

    /**
     * Sets content restriction.
     *
     * @param contentRestriction the content restriction
     */
    public void setContentRestriction(List<Condition> contentRestriction) {
        // Stores the given reference without copying it.
        this.contentRestriction = contentRestriction;
    }

    /**
     * Gets conflict tasks.
     *
     * @return the conflict tasks
     */
    public List<MEMPVRTask> getConflictTasks() {
        // The tasks come back as full task objects, not ids. The list is null when the JSON had no
        // conflictTasks.
        return conflictTasks;
    }

    /**
     * Sets conflict tasks.
     *
     * @param conflictTasks the conflict tasks
     */
    public void setConflictTasks(List<MEMPVRTask> conflictTasks) {
        this.conflictTasks = conflictTasks;
    }

    /**
     * Gets required space.
     *
     * @return the required space
     */
    public int getRequiredSpace() {
        // -1 is the field's starting value. It stays -1 when neither the JSON nor a setter gives
        // requiredSpace, so -1 is not a real amount.
        return requiredSpace;
    }

    /**
     * Sets required space.
     *
     * @param requiredSpace the required space
     */
    public void setRequiredSpace(int requiredSpace) {
        this.requiredSpace = requiredSpace;
    }

    /**
     * Gets success task.
     *
     * @return the success task
     */
    public List<String> getSuccessTask() {
        // Holds task id strings. It is null when the JSON had no successTask.
        return successTask;
    }

    /**
     * Sets success task.
     *
     * @param successTask the success task
     */
    public void setSuccessTask(List<String> successTask) {
        this.successTask = successTask;
    }

    /**
     * Gets period pvr task id.
     *
     * @return the period pvr task id
     */
    public String getPeriodPVRTaskId() {
        // Null when the JSON had no periodPVRTaskId.
        return periodPVRTaskId;
    }

    /**
     * Sets period pvr task id.
     *
     * @param periodPVRTaskId the period pvr task id
     */
    public void setPeriodPVRTaskId(String periodPVRTaskId) {
        this.periodPVRTaskId = periodPVRTaskId;
    }

    /**
     * The interface ret code.
     */
    public interface retCode {
        /**
         * SUCCESS
         */
        String SUCCESS = "0";
        /**
         * 发生未知的内部错误
         */
        String EXCEPTION = "-1";
        /**
         * 发生ACS异常
         */
        String ACS_WRONG = "87097345";
        /**
         * ACS无效或已经过期
         */
        String ACS_TIMEOUT = "87097346";
        /**
         * 请求参数中配置不正确
         */
        String ARG_INCORRECT = "83886081";
        /**
         * 发生数据库异常
         */
        String DB_EXCEPTION = "83886082";
        /**
         * 内容信息不存在
         */
        String CONTENT_UNEXIST = "85983252";
        /**
         * 此频道不支持回看
         */
        String CHANNEL_UNSUPPORT_NPVR = "85983285";
        /**
         * 此频道不支持缓存
         */
        String CHANNEL_UNSUPPORT_CPVR = "85983286";
        /**
         * UNSUBSCRIBE_NPVR
         */
        String UNSUBSCRIBE_NPVR = "85983287";
        /**
         * PVRTask已经存在
         */
        String PVR_TASK_EXISTED = "85983281";
        /**
         * PVRTask与已有的任务时间覆盖
         */
        String PVR_TASK_OVER_LAP = "85983280";
        /**
         * 剩余空间不足
         */
        String REMAIN_SPACE_INSUFFICIENT = "85983495";
        /**
         * 可用空间只能用于部分录制
         */
        String REMAIN_SPACE_ONLG_FOR_PARTIAL_RECORD = "85983496";
    }

}
