package com.huawei.ott.composite.player.control;

import com.huawei.ott.composite.player.view.ViewNotification;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

/**
 * Callbacks from the player views to the screen hosting them. Methods whose docs say VOD or LC are
 * meant only for that play mode. In the query methods, the same string parameter carries a
 * different field for BC and for LC, as each method's doc lists, so callers must fill it according
 * to the mode.
 */
public interface PlayViewCallBack
{

    /**
     * The schedule passed in selects the channel to change to.
     */
    public void changeChannel(Schedule schedule);

    /**
     * 播放缓冲进度(播放VOD时返回)
     * 
     * @param percent
     */
    public void onBufferingUpdate(int percent);

    /**
     * 关闭播放Activity
     */
    public void finishActivity();

    /**
     * 变更屏幕方向
     * 
     * @param isHorizontal
     */
    public void changeOrientation(boolean isHorizontal);

    /**
     * 加入书签(播放VOD时调用)
     * 
     * @param contenttype
     * @param contendId
     * @param videoPath
     * @param playPosition
     */
    public void addBookmark(int contenttype, String contendId, String videoPath, int playPosition);

    /**
     * 添加播放记录成功(播放VOD时调用)
     * 
     * @param contentType
     * @param contentId
     * @param playTime
     * @param userID
     */
    public void addPlayRecord(int contentType, String contentId, int playTime, String userID);

    /**
     * 播放
     */
    public void rePlay();

    /**
     * 变更剧集(播放VOD时调用)
     * 
     * @param episode
     */
    public void changeEpisode(Episode episode);

    /**
     * 查询视频详情(节目单)
     * 
     * @param viewNotification
     * @param uNumber LC:"" BC: { programCode ProgramId }
     * @param offset
     * @param spindex LC:"" BC: Bc1 { serviceType dateSeq }
     * @param page
     * @param pcount
     */
    public void queryProgram(ViewNotification viewNotification, String uNumber, String offset, String spindex, int page, int pcount);

    /**
     * 查询视频详情(节目单)
     * 
     * @param viewNotification
     * @param arg Bc2 { idType programCode ProgramId } LC { arg1 arg2}
     * @param arg1 Bc2 { channelType Beginoffset Series } LC { serviceType starttimeoffset Include }
     * @param arg2 Bc2 { Endoffset } LC { endtimeoffset }
     */
    public void querySchedule(ViewNotification viewNotification, int offset, int spindex, int page, String arg, String arg1, String arg2);

    /**
     * 查询节目详情(节目单)
     * 
     * @param viewNotification
     * @param seviceType
     * @param programID BC: {ProgramID} LC：{progrmId}
     * @param programcode
     */
    public void getProgramDetail(ViewNotification viewNotification, String seviceType, String programID, String programcode);

    /**
     * 加入PVR录制(播放LC时调用)
     * 
     * @param viewNotification
     * @param chanId
     * @param standId
     * @param beginTime
     * @param endTime
     * @param program
     * @param isFirstCh
     */
    public void addPVR(ViewNotification viewNotification, String chanId, String standId, String beginTime, String endTime, Program program,
        boolean isFirstCh);

    /**
     * 更新PVR录制(播放LC时调用)
     * 
     * @param viewNotification
     * @param pvrid
     * @param chanId
     * @param standId
     * @param beginTime
     * @param endTime
     */
    public void updatePVR(ViewNotification viewNotification, String pvrid, String chanId, String standId, String beginTime, String endTime);

    /**
     * Marked deprecated, so callers get a compiler warning. Implementations must still provide it.
     */
    @Deprecated
    public void cancelAllTask();

}
