/*
 * Result of adding a PVR recording task. Besides the inherited code and message, it carries the
 * new task id, two restriction condition lists and a list of conflicting tasks. Jackson fills the
 * four fields from the JSON keys named in their annotations. The accessors pass references
 * straight through, so a key missing from the JSON leaves its field null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPVRTask;
import com.huawei.ott.vpe.vpenode.Condition;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddPVRResponse extends BaseMessageResponse
{
    /**
     * These are compared as strings with getRetCode(), which yields decimal text even when the
     * server sends hex. ARG_INCORRECT has the same value as ARG_WRONG in AddBookmarkResponse, so a
     * code is read per request type rather than per name.
     */
    public interface retCode
    {
        public static final String SUCCESS = "0";
        public static final String DB_ERROR = "83886082";
        public static final String ARG_INCORRECT = "83886081";
        public static final String CONTENT_UNEXIST = "85983252";
        public static final String DEVICE_ILLEGAL = "85983240";
        public static final String DEVICE_ID_UNEXIST = "85983243";
        public static final String NPVR_LACK_SPACE = "85983274";
        /**
         * Its own note marks this as the code that comes with the overlapping recordings. Of the
         * fields here, only conflictTasks holds a list of tasks.
         */
        public static final String NPVR_LACK_SPACE_EXT = "85983282";//带返回重叠录制列表
        public static final String RECORDING_EXIST = "85983281";
        public static final String CHANNNEL_UNSUPPORT_CPVR = "85983286";
        public static final String CHANNNEL_UNSUPPORT_NPVR = "85983285";
        public static final String CONCURRENT_TASK_UP_LIMIT = "85983288";
        public static final String USER_UNSUBSCRIBE_NPVR = "85983287";
        public static final String PROGRAM_UNSUBSCRIBE_NPVR = "85983305";
        public static final String INNER_EXCEPTION = "87097345";
        public static final String COMMUNICATION_TIMEOUT = "87097346";
        public static final String USER_WRONG = "85983233";
    }
    
    @JsonProperty("contentRestriction")
    private List<Condition> contentRestriction;
    
    @JsonProperty("productRestriction")
    private List<Condition> productRestriction;
    
    @JsonProperty("conflictTasks")
    private List<MEMPVRTask> conflictTasks;
    
    /**
     * The accessors are named getPVRId/setPVRId, which does not match the field name, so the key
     * "pvrId" is bound by this annotation on the field.
     */
    @JsonProperty("pvrId")
    private String pvrId;
    
    public List<Condition> getContentRestriction()
    {
        return contentRestriction;
    }

    public void setContentRestriction(List<Condition> contentRestriction)
    {
        this.contentRestriction = contentRestriction;
    }

    public List<Condition> getProductRestriction()
    {
        return productRestriction;
    }

    public void setProductRestriction(List<Condition> productRestriction)
    {
        this.productRestriction = productRestriction;
    }

    public List<MEMPVRTask> getConflictTasks()
    {
        return conflictTasks;
    }

    public void setConflictTasks(List<MEMPVRTask> conflictTasks)
    {
        this.conflictTasks = conflictTasks;
    }

    public String getPVRId()
    {
        return pvrId;
    }

    public void setPVRId(String pvrId)
    {
        this.pvrId = pvrId;
    }
}
