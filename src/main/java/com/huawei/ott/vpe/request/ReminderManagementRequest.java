/*
 * Pairs the inherited action with a list of MEMReminderContent entries, serialized as an array
 * under reminderContents. The list is kept by reference, so changes made to it before
 * serialization are included in what is sent.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMReminderContent;

import java.util.List;

public class ReminderManagementRequest extends BaseManageRequest {
    @JsonProperty("reminderContents")
    private List<MEMReminderContent> reminderContents;

    public void setReminderContents(List<MEMReminderContent> reminderContents) {
        this.reminderContents = reminderContents;
    }
}
