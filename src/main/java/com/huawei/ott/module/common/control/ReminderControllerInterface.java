package com.huawei.ott.module.common.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;
import com.huawei.ott.vpe.memnode.MEMReminderContent;

import java.util.List;

/**
 * 
 * Reminder related operations.
 * 
 */
public interface ReminderControllerInterface extends BaseControllerInterface {

    /**
     * reminder management interface.
     * 
     * @param action
     *            the management action, e.g. DELETE
     * @param reminderContents
     *            the reminder contents
     */
    public int reminderManagement(String action,
            MEMReminderContent reminderContents, String chanelId,
            boolean isClearCache);
    
    /**
     * reminder management interface.
     * 
     * @param action
     *            the management action, e.g. DELETE
     * @param reminderContents
     *            the reminder contents
     */
    public int reminderManagement(String action,
            List<MEMReminderContent> reminderContents, List<String> chanelIds,
            boolean isClearCache);

    /**
     * query reminders.
     * 
     * @param count
     *            the count
     * @param offset
     *            the offset
     */
    public int qureyReminer(int count, int offset);

}
