/*
 * Contract for schedule requests. Each method returns an int for the request it registers, and
 * querySchedule takes sum as an attempt counter.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface ScheduleControllerInterface extends BaseControllerInterface {
    public int querySchedule(int count, int offset, int type, String categoryId, String date, String pictureSize,
            int sum);

    public int getSchedule(String channelId, String date);
    
    public int getScheduleDetail(String channelId, String date);
}
