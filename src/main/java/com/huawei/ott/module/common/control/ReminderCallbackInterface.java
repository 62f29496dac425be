/*
 * Declares how reminder management and reminder queries report back: success, failure with an
 * ErrorMessage, or an exception code. A query success also gives a total count with the reminders.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.List;

public interface ReminderCallbackInterface {
    int REMINDER_MANAGEMENT_EXCEPTION = -1;
    int REMINDER_QUERY_EXCEPTION = -2;
    
    public void onException(int excepCode);
    
    public void onReminderManagementSuccess();
    
    public void onReminderManagementFailed(ErrorMessage error);
    
    public void onQueryReminderSuccess(int totalCount, List<Reminder> reminders);
    
    public void onQueryReminderFailed(ErrorMessage error);

}
