/*
 * Receivers for schedule-list, single-schedule and schedule-detail results. Query callbacks echo
 * type, category and date so a receiver can match each reply to its request.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

public interface ScheduleCallbackInterface {

    public static final int SCHEDULE_EXCEPTION = -1;

    public void onQueryScheduleSuccess(int total, List<Schedule> list, int type, String categoryId, String date);

    public void onQueryScheduleException(int Exception, int type, String categoryId, String date);

    public void onGetScheduleSuccess(Schedule schedule);

    public void onScheduleException(int requestTag);

    public void onGetScheduleDetailSuccess(Schedule schedule);
}
