/*
 * Extends BaseRequest with one action string that can be both read and set. Subclasses such as
 * ReminderManagementRequest inherit it, and it is sent under the JSON key action.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Management requests carry the action, e.g. "ADD", "DELETE" or "CLEAR".
 */
public class BaseManageRequest extends BaseRequest {
    @JsonProperty("action")
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
