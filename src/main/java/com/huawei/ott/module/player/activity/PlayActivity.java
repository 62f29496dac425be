/*
 * Base activity for the player screens. It holds up to two player views, a PlayView and a
 * BasePlayViewVOD, set by subclasses through setPlayerView, and relays every lifecycle step and
 * key event to whichever of them is non-null. It also implements PlayViewCallBack, so the views
 * ask it to add bookmarks, play records and PVRs or to query programs and schedules. Each such
 * request builds a controller whose callback (one of the inner classes) pushes the result back to
 * the requesting ViewNotification. The static activitystatic records the latest lifecycle step,
 * and onBufferingUpdate reads it.
 */
package com.huawei.ott.module.player.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.bean.PlayerParameter;
import com.huawei.ott.composite.player.control.PlayViewCallBack;
import com.huawei.ott.composite.player.view.BasePlayViewVOD;
import com.huawei.ott.composite.player.view.PlayView;
import com.huawei.ott.composite.player.view.ViewNotification;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.common.control.NPVRCallbackInterface;
import com.huawei.ott.module.common.control.NPVRController;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.player.control.BookMarkController;
import com.huawei.ott.module.player.control.PlayRecordController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.control.ProgramCallbackInterface;
import com.huawei.ott.module.tv.control.ProgramController;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.cache.SharedPreferenceUtil;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;
import com.huawei.ott.vpe.vpenode.CAInfo;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Episode;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * PlayActivity
 * super class for playActivities implementation
 * 
 */
public class PlayActivity extends BaseActivity implements PlayViewCallBack
{

    /**
     * DEBUG TAG
     */
    private static final String TAG = "PlayActivity";

    /**
     * Extra String
     */
    public static final String EXTRA_PLAYABLE = "playable";

    /**
     * ON_CREATE ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_CREATE  = 1101;

    /**
     * ON_START ACTIVITY STATE
     */
    public static final int PLAYACTIVITY_START   = 1102;

    /**
     * ON_RESTART ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_RESTART = 1103;

    /**
     * ON_RESUME ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_RESUME  = 1104;

    /**
     * ON_PAUSE ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_PAUSE   = 1105;

    /**
     * ON_STOP ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_STOP    = 1106;

    /**
     * ON_DESTROY ACTIVITY STATE
     */
    public static final int PLAYACTIVTY_DESTORY = 1107;

    /**
     * current ACTIVITY STATE
     */
    public static int activitystatic             = -1;

    /**
     * ONdemand player view instance
     */
    private BasePlayViewVOD playerViewVod;

    /**
     * Current media player view instance
     */
    private PlayView playerView;

    /**
     * schedule controller instance
     */
    private ScheduleController scheduleController;

    /**
     * PVR broadcast receiver
     */
    protected PlayReceiver receiver;

    public static boolean isEditFavData = false;

    /**
     * Replaced on every addPVR and updatePVR call, so cancelAllTask can reach only the most recent
     * PVR request.
     */
    private NPVRController npvrController;

    /**
     * Called when the activity is first created Generate
     * player parameters
     * 
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activitystatic = PLAYACTIVTY_CREATE;
        // PlayerParameter is filled before any subclass inflates its player view, so views created
        // afterwards can read these values; FLAG_KEEP_SCREEN_ON keeps the screen awake while this
        // activity is shown.
        PlayerParameter.setParams(addPlayerParams());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * A key goes first to the PlayView, then to the VOD view, and reaches the framework only if
     * neither consumes it; the null checks let either view be absent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = ((null != playerView) && (playerView.handleOnKeyDown(keyCode)));
        if (result)
        {
            return true;
        }
        result = ((null != playerViewVod) && (playerViewVod.handleOnKeyDown(keyCode)));
        if (result)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Mirrors onKeyDown's order: PlayView, then VOD view, then the framework.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result = ((null != playerView) && (playerView.handleOnKeyUp(keyCode)));
        if (result)
        {
            return true;
        }
        result = ((null != playerViewVod) && (playerViewVod.handleOnKeyUp(keyCode)));
        if (result)
        {
            return true;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause()
    {
        DebugLog.info(TAG, "onPause()");
        super.onPause();
        // Each lifecycle method records its step in activitystatic after the framework call, then
        // forwards the step to each non-null view.
        activitystatic = PLAYACTIVTY_PAUSE;
        if (playerView != null)
        {
            playerView.onActivityPause();
        }
        if (playerViewVod != null)
        {
            playerViewVod.onActivityPause();
        }
    }

    @Override
    protected void onRestart()
    {
        DebugLog.info(TAG, "onRestart()");
        super.onRestart();
        activitystatic = PLAYACTIVTY_RESTART;
        if (playerView != null)
        {
            playerView.onActivityRestart();
        }
        if (playerViewVod != null)
        {
            playerViewVod.onActivityRestart();
        }
    }

    @Override
    protected void onResume()
    {
        DebugLog.info(TAG, "onResume()");
        super.onResume();
        activitystatic = PLAYACTIVTY_RESUME;
        if (playerView != null)
        {
            // The callback is set again on every resume, so a view set after onCreate still
            // reports to this activity; a subclass must call setPlayerView before this point for
            // the view to be wired.
            playerView.setPlayViewCallBack(this);
            playerView.onActivityResume();
        }
        if (playerViewVod != null)
        {
            playerViewVod.setPlayViewCallBack(this);
            playerViewVod.onActivityResume();
        }
    }

    @Override
    protected void onStart()
    {
        DebugLog.info(TAG, "onStart()");
        super.onStart();
        activitystatic = PLAYACTIVITY_START;
        if (playerView != null)
        {
            playerView.onActivityStart();
        }
        if (playerViewVod != null)
        {
            playerViewVod.onActivityStart();
        }
    }

    @Override
    protected void onStop()
    {
        DebugLog.info(TAG, "onStop()");
        super.onStop();
        activitystatic = PLAYACTIVTY_STOP;
        if (playerView != null)
        {
            playerView.onActivityStop();
        }
        if (playerViewVod != null)
        {
            playerViewVod.onActivityStop();
        }
    }

    @Override
    protected void onDestroy()
    {
        DebugLog.info(TAG, "onDestroy()");
        super.onDestroy();
        activitystatic = PLAYACTIVTY_DESTORY;
        // The receiver is removed before the views are destroyed; unregisterReceiver nulls the
        // field, so a repeat call does nothing.
        unregisterReceiver();
        if (playerView != null)
        {
            playerView.onActivityDestroy();
        }
        if (playerViewVod != null)
        {
            playerViewVod.onActivityDestroy();
        }
    }

    /**
     * 
     * This method that handles initialise view instances for play media and registers the receiver
     * 
     * @param playerView
     *            (PlayView)
     */
    protected void setPlayerView(PlayView playerView)
    {
        DebugLog.info(TAG, "[setPlayerView] playerView = " + playerView);
        this.playerView = playerView;
        // Only this overload registers the PVR receiver, because PlayReceiver drives a PlayView.
        registerReceiver();
    }

    /**
     * 
     * This method that handles initialise view instances for ondemand
     * 
     * @param playerViewVod
     *            (BasePlayViewVOD)
     */
    protected void setPlayerView(BasePlayViewVOD playerViewVod)
    {
        DebugLog.info(TAG, "[setPlayerView] playerViewVod = " + playerViewVod);
        // No receiver is registered for a VOD view.
        this.playerViewVod = playerViewVod;
    }

    /**
     * Registers the PVR BroadcastReceiver
     */
    protected void registerReceiver()
    {
        DebugLog.info(TAG, "registerReceiver|PlayReceiver");
        // Without a PlayView nothing is registered, and receiver stays null.
        if (null != playerView)
        {
            IntentFilter filter = new IntentFilter();
            // These two actions are the ones PlayReceiver handles; the filter also guarantees that
            // every delivered intent carries one of them.
            filter.addAction("com.huawei.ott.npvr.management");
            filter.addAction("com.huawei.ott.npvr.management.add.series");
            receiver = new PlayReceiver(playerView);
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 
     * This method that handles unregister the PVR receiver
     * 
     */
    protected void unregisterReceiver()
    {
        DebugLog.info(TAG, "unregisterReceiver|PlayReceiver");
        if (null != receiver)
        {
            // The null check keeps a second call, or a call when nothing was registered, from
            // reaching the framework.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void finishActivity()
    {
        finish();
    }

    /**
     * This method that handles change episode
     * 
     */
    @Override
    public void changeEpisode(Episode episode)
    {

    }

    /**
     * This method that handles change channel
     * 
     */
    @Override
    public void changeChannel(Schedule schedule)
    {

    }

    /**
     * This method that handles channel re-play
     * 
     */
    @Override
    public void rePlay()
    {

    }

    /**
     * This method that handles change orientation
     * 
     */
    @Override
    public void changeOrientation(boolean isPortrait)
    {

    }

    /**
     * This method that handles add bookMark
     * 
     */
    @Override
    public void addBookmark(int progress, String contentId, String subContenId, int bookMarkType)
    {
        // Each bookmark request uses a fresh controller bound to this activity, which is not kept
        // in a field.
        BookMarkController controller = new BookMarkController(this);
        controller.addBookmark(progress, contentId, subContenId, bookMarkType);
    }

    /**
     * This method that handles play record
     * 
     */
    @Override
    public void addPlayRecord(int recordType, String channel, int playType, String nextChannel)
    {
        new PlayRecordController(this).playRecord(recordType, channel, playType, nextChannel);
    }

    /**
     * This method that handles add PVR
     * 
     */
    @Override
    public void addPVR(ViewNotification viewNotification, String mediaId, String programId, String type,
            String channelId, Program program, boolean isOnTimePvr)
    {
        // The callback wraps the caller's ViewNotification, so the add result is reported to the
        // view that asked.
        npvrController = new NPVRController(this, new NPVRCallbackImp(viewNotification));
        npvrController.addPVR(mediaId, programId, type, channelId, program, isOnTimePvr);
    }

    /**
     * This method that handles update PVR
     * 
     */
    @Override
    public void updatePVR(ViewNotification viewNotification, String pvrId, String endTime, String type,
            String channelId, String programId)
    {
        npvrController = new NPVRController(this, new NPVRCallbackImp(viewNotification));
        npvrController.updatePVR(pvrId, endTime, type, channelId, programId);
    }

    @Override
    public void cancelAllTask()
    {
        // Cancels only the controllers kept in fields, namely the latest schedule query and the
        // latest PVR request; program queries, bookmarks and play records use local controllers
        // that cannot be reached here.
        if (null != scheduleController)
        {
            scheduleController.cancelAllTask();
        }
        if (npvrController != null)
        {
            npvrController.cancelAllTask();
        }
    }

    @Override
    public void getProgramDetail(ViewNotification viewNotification, String programID, String channelID,
            String pictureSize)
    {
        // A new controller is made for every call and is not kept, so cancelAllTask cannot stop
        // this query.
        ProgramCallbackInterface programCallbackInterface = new ProgramCallbackImp(viewNotification);
        ProgramController controller = new ProgramController(this, programCallbackInterface);
        controller.getProgramDetail(programID, channelID, pictureSize);
    }

    @Override
    public void queryProgram(ViewNotification viewNotification, String channelID, String startTime, String endTime,
            int count, int offset)
    {
        ProgramCallbackInterface programCallbackInterface = new ProgramCallbackImp(viewNotification);
        ProgramController controller = new ProgramController(this, programCallbackInterface);
        controller.queryProgram(channelID, startTime, endTime, count, offset);
    }

    @Override
    public void querySchedule(ViewNotification viewNotification, int count, int offset, int type, String categoryId,
            String date, String pictureSize)
    {
        // Keeping the controller in a field lets cancelAllTask stop this query.
        scheduleController = new ScheduleController(this, new ScheduleCallbackImp(viewNotification));
        scheduleController.querySchedule(count, offset, type, categoryId, date, pictureSize, 0);
    }

    @Override
    public void onBufferingUpdate(final int percent)
    {
        DebugLog.debug(TAG, "onBufferingUpdate |activitystatic=" + activitystatic);
        // Acts only when buffering reaches 100 percent while activitystatic says the activity is
        // stopped; it then sends onActivityStop to the views again, so a view that finishes
        // buffering after the stop gets the stop once more. Because activitystatic is static, the
        // state checked is whatever PlayActivity instance last changed it.
        if ((percent >= 100) && (activitystatic == PLAYACTIVTY_STOP))
        {
            if (playerView != null)
            {
                playerView.onActivityStop();
            }
            if (playerViewVod != null)
            {
                playerViewVod.onActivityStop();
            }
        }
    }

    /**
     * 
     * This Method that provide the player parameters.
     * 
     * @return map (Map<Name,Object>)
     */
    private Map<PlayerParameter.Name, Object> addPlayerParams()
    {
        // Collects values under PlayerParameter.Name keys: current language, the ISO code list and
        // CA info from the session, the NTP time, whether the device is a pad, and the session id.
        // getSession() is dereferenced directly, so a session must exist before onCreate runs.
        Map<PlayerParameter.Name, Object> paramMap = new HashMap<PlayerParameter.Name, Object>();
        // put currentLanguage
        String currentLanguage = SharedPreferenceUtil.getInstance().getCurrentLanguage();
        paramMap.put(PlayerParameter.Name.language, currentLanguage);
        // put ISOCodesList
        List<ISOCode> iosCodeList = SessionService.getInstance().getSession().getCustomConfig().getISOCodeList();
        paramMap.put(PlayerParameter.Name.isoCodes, iosCodeList);
        // put CAINFO
        CAInfo caInfo = SessionService.getInstance().getSession().getCa();
        paramMap.put(PlayerParameter.Name.caInfo, caInfo);
        // put currentNTPTime
        final long ntpTime = NtpTimeService.queryNtpTime();
        // The NTP time is read once during onCreate; nothing in this class refreshes the map
        // later.
        paramMap.put(PlayerParameter.Name.ntpTime, ntpTime);
        // put isPad
        paramMap.put(PlayerParameter.Name.isPad, DeviceInfo.isPad());
        // put Session id
        paramMap.put(PlayerParameter.Name.sessionID,
                SessionService.getInstance().getSession().getAuthenticateSessionId());
        return paramMap;
    }

    /**
     * Relays ScheduleController results to one ViewNotification. A successful query passes true
     * with the count, keyword level and list; a failed query passes false, zero and null. The
     * other callbacks do nothing.
     */
    class ScheduleCallbackImp implements ScheduleCallbackInterface
    {

        private ViewNotification viewNotification;

        public ScheduleCallbackImp(ViewNotification viewNotification)
        {
            this.viewNotification = viewNotification;
        }

        @Override
        public void onQueryScheduleSuccess(int count, List<Schedule> scheduleList, int keyWordLevel, String keyWords,
                String date)
        {
            DebugLog.debug(TAG, "onQueryScheduleSuccess");
            viewNotification.scheduleNotification(true, count, keyWordLevel, scheduleList);
        }

        @Override
        public void onScheduleException(int errorId)
        {
            // do nothing
        }

        @Override
        public void onGetScheduleDetailSuccess(Schedule schedule)
        {

        }

        @Override
        public void onQueryScheduleException(int errorId, int keyWordLevel, String keyWords, String date)
        {
            DebugLog.debug(TAG, "onScheduleException->errorId=" + errorId);
            viewNotification.scheduleNotification(false, 0, keyWordLevel, null);
        }

        @Override
        public void onGetScheduleSuccess(Schedule schedule)
        {

        }
    }

    /**
     * Relays program results. The detail notification always has flag true and a null second
     * argument, and the fetched channel is dropped. Errors are only logged, so the view gets no
     * failure notification.
     */
    class ProgramCallbackImp implements ProgramCallbackInterface
    {
        private ViewNotification viewNotification;

        public ProgramCallbackImp(ViewNotification viewNotification)
        {
            this.viewNotification = viewNotification;
        }

        @Override
        public void onQueryProgramSuccess(int total, List<Program> programList)
        {
            viewNotification.queryProgramNotification(total, programList);
        }

        @Override
        public void onGetProgramDetailSuccess(Program program, Channel channel)
        {
            DebugLog.info(TAG, "onGetProgramDetailSuccess");
            viewNotification.programDetailNotification(true, null, program);
        }

        @Override
        public void onProgramException(int errorId)
        {
            DebugLog.info(TAG, "onProgramException-> errorId=" + errorId);
        }
    }

    /**
     * Only add and update PVR results reach the view; every recording, series, delete and space
     * callback returns without action.
     */
    class NPVRCallbackImp implements NPVRCallbackInterface
    {
        private ViewNotification viewNotification;

        public NPVRCallbackImp(ViewNotification viewNotification)
        {
            this.viewNotification = viewNotification;
        }

        @Override
        public void onSuccessLoadRecords(QueryRecordingResponse queryRecordsResponse)
        {
            return;
        }

        @Override
        public void onException(int errorId)
        {
            return;
        }

        @Override
        public void onSuccessLoadSubPVR(QuerySubRecordingResponse subRecordingResponse)
        {
            return;
        }

        @Override
        public void onSuccessDeleteSeriesRecording(String recordingId, String seriesId, String seriesStatus)
        {
            return;
        }

        @Override
        public void onFailedDeleteSeriesRecording(ErrorMessage errorMessage)
        {
            return;
        }

        @Override
        public void onSuccessDeleteSubRecording(String deletePVRId, String minusPvrSpace)
        {
            return;
        }

        @Override
        public void onFailedDeleteSubRecording(ErrorMessage errorMessage)
        {
            return;
        }

        @Override
        public void onSuccessAddPVR(AddPVRResponse response)
        {
            DebugLog.debug(TAG, "onSuccessAddPVR");
            String strPVRId = response.getPVRId();
            // The new PVR id goes to the view with a null message; the failure path below sends
            // the message with a null id instead.
            viewNotification.pvrNotification(true, PlayerConstant.PVRMgmt.add, null, strPVRId);
        }

        @Override
        public void onFailedAddPVR(ErrorMessage strNode)
        {
            // strNode must be non-null, since its message is read without a check.
            String errorMsg = strNode.getMessage();
            DebugLog.debug(TAG, "onFailedAddPVR-> errorMessage=" + errorMsg);
            viewNotification.pvrNotification(false, PlayerConstant.PVRMgmt.add, errorMsg, null);
        }

        @Override
        public void onSuccessAddSeriesPVR(String recordingId, String seriesId)
        {
            return;
        }

        @Override
        public void onFailedAddSeriesPVR(ErrorMessage errorMessage)
        {
            return;
        }

        @Override
        public void onSuccessUpdatePVR(UpdatePVRResponse updatePVRResponse)
        {
            DebugLog.debug(TAG, "onSuccessUpdatePVR");
            // The update success carries neither a message nor an id.
            viewNotification.pvrNotification(true, PlayerConstant.PVRMgmt.update, null, null);
        }

        @Override
        public void onFailedUpdatePVR(ErrorMessage strNode)
        {
            String errorMessage = strNode.getMessage();
            DebugLog.info(TAG, "onFailedAddPVR-> errorMessage=" + errorMessage);
            viewNotification.pvrNotification(false, PlayerConstant.PVRMgmt.update, errorMessage, null);
        }

        @Override
        public void onSuccessQueryPVRSpace(int totalSpace, Long usedSpace)
        {
            return;
        }

        @Override
        public void onFailQueryPVRSpace(QueryPVRSpaceResponse errorMessage, int totalSpace)
        {
            return;
        }
    }
}
