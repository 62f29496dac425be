package com.huawei.ott.composite.player.view;

import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

/**
 * Base class for player callbacks. Every method has an empty default body, so subclasses override
 * only the notifications they need, and any callback left alone is silently ignored.
 */
public abstract class ViewNotification {

    /**
     * 查询节目信息通知
     * @param isSuccess true if query success
     * @param errorMsg if failed the error info
     * @param programDetail  program detail
     * */
    public void programDetailNotification(boolean isSuccess, String errorMsg, Program programDetail) {
    }

    /**
     * 查询频道单集信息通知
     * @param isSuccess true if query success
     * @param total total count
     * @param type query type
     * @param schedules program list
     * */
    public void scheduleNotification(boolean isSuccess, int total, int type, List<Schedule> schedules) {
    }

    /**
     * 录制或取消录制节目、预约通知
     * @param isSuccess true if operate success
     * @param command operate type
     * @param errorMsg if failed the error info
     * @param pvrID pvr id
     * */
    public void pvrNotification(boolean isSuccess, PlayerConstant.PVRMgmt command, String errorMsg, String pvrID) {
    }

    /**
     * 查询当前播放时间段节目信息
     * @param total total count
     * @param programList program list
     * */
    public void queryProgramNotification(int total, List<Program> programList) {

    }
}
