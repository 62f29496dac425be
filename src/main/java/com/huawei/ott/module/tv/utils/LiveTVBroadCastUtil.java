/*
 * Applies favorite, lock, reminder and recording broadcasts to channel schedules and programs the
 * caller already holds, changing their status fields in place and reporting whether anything
 * changed. Each public handler stores the given list in a field and copies the intent extras into
 * fields through its matching getXxxIntentContent method. It then branches on the action text to a
 * private helper that reads those fields. Every call overwrites the same fields, so the helpers
 * see only the latest intent, and calls on one instance must not overlap. Actions are compared
 * ignoring case, and for favorites, locks and reminders any action other than add, delete or clear
 * changes nothing.
 */
package com.huawei.ott.module.tv.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 处理收藏、加锁、提醒、录制广播，并将变化同步到本地频道列表的通用函数
 * 
 *
 */
public class LiveTVBroadCastUtil
{
    private static final String TAG = "LiveTVBroadCastUtil";
    
    /**
     * Action text from whichever intent was parsed last; the helpers and isAdd() read it only
     * after a getXxxIntentContent call has set it.
     */
    private String action; 
    private String channelId;
    private String channelType;
    private ArrayList<String> channelIdList;
    private ArrayList<String> programIdList;
    private ArrayList<Recording> recordingList;
    /**
     * True when the last recording intent's action was add; set in getNpvrIntentContent and read
     * by updateProgramNpvrStatusById to choose between a recorded status and 0.
     */
    private boolean isAdd;
    private List<Schedule> scheduleList;
    
    public boolean onFavoriteChange(Intent intent, List<Schedule> mScheduleList)
    {
        boolean result = false;
        // Stored before the null check so the private helpers can iterate it without taking a
        // parameter.
        scheduleList = mScheduleList;
        if (null == scheduleList)
        {
            DebugLog.debug(TAG, "mScheduleList == null");
        }
        else
        {
            getFavoriteIntentContent(intent);
            // Favorite changes apply only when ChannelUtil.isChannelType accepts the intent's
            // content type; otherwise the list is untouched and the result stays false.
            if (ChannelUtil.isChannelType(channelType))
            {
                if (action.equalsIgnoreCase("add"))
                {
                    // 1 marks the channel as a favorite and 0 unmarks it.
                    result = changeChannelFavState(1);
                }
                else if (action.equalsIgnoreCase("delete"))
                {
                    result = changeChannelFavState(0);
                }
                else if (action.equalsIgnoreCase("clear"))
                {
                    result = clearFavs();
                }
            }
        }
        return result;
    }
    
    private void getFavoriteIntentContent(Intent intent)
    {
        action = intent.getStringExtra("favorite.management.action"); 
        channelId = intent.getStringExtra("favorite.management.content.id");
        channelType = intent.getStringExtra("favorite.management.content.type");
        DebugLog.debug(TAG, "onFavoriteChange---->action="+action 
                + "contentId=="+channelId + "contentType=="+channelType);
    }
    
    private boolean changeChannelFavState(int favoriteStatus)
    {
        DebugLog.debug(TAG, "changeChannelFavState---->channelId="+channelId+ "state=="+favoriteStatus);
        boolean result = false;
        Schedule scheduleTemp = null;
        // Only the first schedule whose id equals the intent's content id changes; the break
        // leaves later duplicates as they are, and no match gives false.
        for (Schedule schedule : scheduleList)
        {
            if (schedule.getId().equals(channelId))
            {
                scheduleTemp = schedule;
                break;
            }
        }
        if (null != scheduleTemp)
        {
            scheduleTemp.setFavoriteStatus(favoriteStatus);
            result = true;
        }
        return result;
    }
    
    private boolean clearFavs()
    {
        DebugLog.debug(TAG, "clearFavs");
        boolean ischange = false;
        // The flag turns true on the first iteration, so the result is true exactly when the list
        // holds at least one schedule; an empty list returns false.
        for (Schedule schedule : scheduleList)
        {
            schedule.setFavoriteStatus(0);
            if(ischange == false)
            {
                ischange = true;
            }
        }
        return ischange;
    }
    
    /**
     * Unlike favorites, lock changes check no content type before applying the action.
     */
    public boolean onLockChange(Intent intent, List<Schedule> mScheduleList)
    {
        boolean result = false;
        scheduleList = mScheduleList;
        if (scheduleList == null)
        {
            DebugLog.debug(TAG, "mScheduleList == null");
        } else
        {
            //解析通知中的内容
            getLockIntentContent(intent); 
            //根据不同的action(添加，删除，清除)更新Schedules中的lockStatus对应值
            if (action.equalsIgnoreCase("add")) {
                result = changeChannelLockState(1);
            } else if (action.equalsIgnoreCase("delete")) {
                result = changeChannelLockState(0);
                
            } else if (action.equalsIgnoreCase("clear")) {
                result = clearLockState();
            }
        }
        return result;
    }
    
    private void getLockIntentContent(Intent intent)
    {
        action = intent.getStringExtra("lock.management.action");
        channelId = intent.getStringExtra("lock.management.content.id");
        DebugLog.debug(TAG, "onLockChange---->action=" + action + "contentId=="
                + channelId);
    }
    
    private boolean changeChannelLockState(int lockStatus)
    {
        DebugLog.debug(TAG, "changeChannelLockState---->channelId="
                + channelId + "state==" + lockStatus);
        // The content id may carry several channel ids joined by commas, so "c1,c2" yields two
        // ids. Each id is compared with every schedule without stopping, so all schedules with a
        // matching id change, and the result is true if any matched.
        String[] channelIds = channelId.split(",");
        boolean result = false;
        for (String channelIdString : channelIds)
        {
            DebugLog.debug(TAG, "changeChannelLockState---->channelId="
                    + channelIdString + "state==" + lockStatus);
            for (Schedule schedule : scheduleList)
            {
                if (schedule.getId().equals(channelIdString))
                {
                    schedule.setLockStatus(lockStatus);
                    result = true;
                }
            }
        }
        return result;
    }
    
    private boolean clearLockState()
    {
        DebugLog.debug(TAG, "clearLockState-->");
        boolean isChange = false;
        // As in clearFavs, the result is true only when the list is non-empty.
        for (Schedule schedule : scheduleList)
        {
            schedule.setLockStatus(0);
            if(isChange == false)
            {
                isChange = true;
            }
        }
        
        return isChange;
    }
    
    public boolean onRemindChange(Intent intent, List<Schedule> mScheduleList)
    {
        boolean result = false;
        scheduleList = mScheduleList;
        
        // The intent is parsed before the null check here, because the check also covers the two
        // id lists read from it.
        getRemindIntentContent(intent); 
        
        // All three lists must be present; if any is missing, no reminder changes and the result
        // is false.
        if (scheduleList == null || programIdList == null || channelIdList == null)
        {
            DebugLog.debug(TAG, "mScheduleList == null || programIds == null");
        } else
        {
            DebugLog.debug(TAG, "onRemindChange---->action="+action
                    +"reminderList:"+programIdList.size());
            if (action.equalsIgnoreCase("add")) {
                result = changeProgramReminderState(1);
            } else if (action.equalsIgnoreCase("delete")) {
                result = changeProgramReminderState(0);
            } else if(action.equalsIgnoreCase("clear")){
                result = clearReminder();
            }
        }
        return result;
    }

    private void getRemindIntentContent(Intent intent)
    {
        action = intent.getStringExtra("reminder.management.action");
        channelIdList = intent.getStringArrayListExtra("reminder.management.channel.ids");
        programIdList = intent.getStringArrayListExtra("reminder.management.program.ids");
    }
    
    /**
     * 
     * changeProgramReminderState 
     * @param remindStatus 1-program set reminder , 0-program cancel reminder
     */
    private boolean changeProgramReminderState(int remindStatus)
    {
        DebugLog.debug(TAG, "changeProgramReminderState---->channelIds="+channelIdList
                +"programIds:"+programIdList +"state=="+remindStatus);
        boolean isChange = false;
        boolean changeSuccess = false;
        // The lists are paired by index, so channel i is searched for program i, and the program
        // list must be at least as long as the channel list. A channel without a schedule is
        // skipped. isChange latches true after the first pair that changes, and later pairs are
        // still applied.
        for(int i =0;i<channelIdList.size();i++){
            String channelId = channelIdList.get(i);
            String programId = programIdList.get(i);
            Schedule schedule = ChannelUtil.getScheduleById(channelId,scheduleList);
            if(schedule != null){
                List<Program> programList = schedule.getProgramList();
                changeSuccess = changeProgramReminderState(programList,programId,remindStatus);
            }
            if(isChange == false)
            {
                isChange = changeSuccess;
            }
        }
        return isChange;
    }
    
    private boolean changeProgramReminderState( List<Program> programList,String programId ,int  remindStatus){
        if(null != programList){
            DebugLog.debug(TAG, "changeProgramReminderState="+programId
                    +"state="+remindStatus);
            // Stops at the first program with the matching id and returns true; a null list or no
            // match returns false.
            for(Program program : programList){
                if(program.getId().equals(programId)){
                    
                    program.setRemindStatus(remindStatus);
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean clearReminder()
    {
        DebugLog.debug(TAG, "clearReminder-->");
        // Every program of every schedule is reset to 0, and the result is true even when there
        // was nothing to reset.
        for (Schedule schedule : scheduleList)
        {
            List<Program> programList = schedule.getProgramList();
            if (programList != null)
            {
                for (Program program : programList)
                {
                    program.setRemindStatus(0);
                }
            }
         }
        return true;
    }
    
    public boolean onNPVRChange(Intent intent, List<Schedule> mScheduleList)
    {
        DebugLog.debug(TAG, "onNPVRChange--->:");
        boolean isChange = false;
        scheduleList = mScheduleList;
        if (null == scheduleList)
        {
            DebugLog.debug(TAG, "mScheduleList == null");
        }
        else
        {
            getNpvrIntentContent(intent);
            isChange = changeProgramNPVRStatus();
        }
        return isChange;
    }
    
    private void getNpvrIntentContent(Intent intent)
    {
        action = intent.getStringExtra("npvr.management.action");
        //通知中传来的是JSON字符串列表，需转换为Recording对象
        ArrayList<String> recordingsString = intent.getStringArrayListExtra("reminder.management.recording.list");
        // Each intent entry is a JSON string, and JsonParse.toObjectList turns each one into a
        // Recording.
        recordingList = (ArrayList<Recording>) JsonParse.toObjectList(recordingsString, Recording.class);
        DebugLog.debug(TAG, "getIntentContent:action="+action
                +"recordingList.size="+recordingList.size());
        // Must be set here, before any update helper runs, because updateProgramNpvrStatusById
        // reads this field rather than the action.
        isAdd = isAdd();
    }

    /**
     * onNPVRChangeForProgramList:收到录制广播时更新节目列表NPVR状态的通用函数 
     * @param intent 录制广播
     * @param programList 当前节目列表
     * @return 是否有节目状态发生变化
     */
    public boolean onNPVRChangeForProgramList(Intent intent, List<Program> programList)
    {
        boolean isChange = false;
        if (null == programList)
        {
            DebugLog.debug(TAG, "programList == null");
        }
        else
        {
            // This variant updates a flat program list directly and leaves scheduleList as it was,
            // so the recordings' channel ids are ignored.
            getNpvrIntentContent(intent);
            for (Recording recording : recordingList)
            {
                String programId = recording.getProgramId();
                int npvrType = recording.getType();
                DebugLog.debug(TAG, "onNPVRChangeForProgramList-->programId="
                        + programId + "type:" + npvrType);
                // Recordings without a program id are skipped, and isChange stays true once any
                // recording has changed a program.
                if (!TextUtils.isEmpty(programId))
                {
                    boolean changeSuccess = updateProgramNpvrStatusById(programList, programId, npvrType);
                    if (isChange == false)
                    {
                        isChange = changeSuccess;
                    }
                }
            }
            DebugLog.debug(TAG, "isChange:" + isChange);
        }
        return isChange;
    }
    
    /**
     * changeProgramNPVRStatus:根据录制情况改变频道列表中节目的npvr状态 
     * @return 是否有节目状态发生变化
     */
    private boolean changeProgramNPVRStatus()
    {
        boolean changeSuccess = false;
        boolean isChange = false;
        for (Recording recording : recordingList)
        {
            String channelId = recording.getChannelId();
            String programId = recording.getProgramId();
            int npvrType = recording.getType();
            
            DebugLog.debug(TAG, "changeProgramNPVRStatus-->channelId ="
                    + channelId + "programId=" + programId + "type:" + npvrType);
            if (!TextUtils.isEmpty(programId))
            {
                // With no channel id, every schedule is searched for the program; otherwise only
                // that channel's schedule is updated.
                if (TextUtils.isEmpty(channelId))
                {
                    changeSuccess= changeProgramNPVRStatusByProgramId(programId, npvrType);
                }
                else
                {
                    changeSuccess= changeProgramNPVRStatusByChannelId(channelId, programId, npvrType);
                }
                if(isChange == false)
                {
                    isChange = changeSuccess;
                }
            }
         }
        DebugLog.debug(TAG, "isChange:" + isChange);
        return isChange;
    }
    
    private boolean changeProgramNPVRStatusByProgramId(String programId, int npvrType)
    {
        DebugLog.debug(TAG, "changeProgramNPVRStatusByProgramId-->programId="+programId+"type="+npvrType);
        boolean success = false;
        // Schedules are tried in list order, and the search stops at the first one whose programs
        // changed, so a program id shared by several channels updates only the first. The result
        // is false when none matched.
        for (Schedule schedule : scheduleList)
        {
            success = changeProgramNPVRStatusByChannelId(schedule.getId(), programId, npvrType);
            if(success)
            {
                success = true;
                break;
            }
        }
        return success;
    }
    
    private boolean changeProgramNPVRStatusByChannelId( String channelId, String programId,
            int npvrType)
    {
        DebugLog.debug(TAG, "changeProgramNPVRStatusByChannelId-->channelId="+channelId
                +"programId="+programId+"type="+npvrType);
        boolean changeSuccess = false;
        // When ChannelUtil.getScheduleById finds no schedule for the channel, nothing changes and
        // the result is false.
        Schedule scheduleTemp = ChannelUtil.getScheduleById(channelId, scheduleList);
        
        if (null != scheduleTemp)
        {
            DebugLog.debug(TAG, "schedule:name"+scheduleTemp.getName());
            List<Program> programs = scheduleTemp.getProgramList();
            changeSuccess = updateProgramNpvrStatusById(programs, programId, npvrType);
         }
        return changeSuccess;
    }
    
    private boolean updateProgramNpvrStatusById( List<Program> programs, String programId,
            int npvrType)
    {
        boolean isChange = false;
        if (null != programs)
        {
            // Unlike the reminder update, the loop does not stop at a match, so every matching
            // program changes. For example, type 2 with id S1 and action add sets status 2 on each
            // program whose series id is S1, and type 3 with id P1 sets status 1 on program P1. A
            // non-add action sets 0, and other types change nothing.
            for (Program program : programs)
            {
                DebugLog.debug(
                        TAG,
                        "programId:" + program.getId() + "SeriesId:"
                                + program.getSeriesId());
                // 2: series recording, 3: single recording
                if (npvrType == 2
                        && programId.equals(program.getSeriesId()))
                {
                    program.setNpvrStatus(isAdd ? 2
                            : 0);
                    DebugLog.debug(
                            TAG,
                            "updateProgramNpvrStatusById-->SERIES--》npvrStatus="
                                    + program.getNpvrStatus());
                    isChange = true;
                }
                else if (npvrType == 3
                        && programId.equals(program.getId()))
                {
                    program.setNpvrStatus(isAdd ? 1
                            : 0);
                    DebugLog.debug(
                            TAG,
                            "updateProgramNpvrStatusById-->SINGLE--》npvrStatus="
                                    + program.getNpvrStatus());
                    isChange = true;
                }
             }
        }
        return isChange;
    }
    
    private boolean isAdd()
    {
        // Any action other than add, including clear, therefore counts as a removal in the
        // recording updates.
        return action.equalsIgnoreCase("add");
    }
}
