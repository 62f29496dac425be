/*
 * Drives the live-TV and on-demand player screen on top of PlayView: it fills a paged channel
 * drawer, tracks the current program and its network-recording state, and switches between live
 * and time-shifted display. Channel, program, recording and program-name requests go out through
 * viewCallBack with viewNotification as the reply target, and the replies update the shared fields
 * channelList, pageNum, queryType, currentProgram and pvrId. initContent must run first because it
 * builds the adapter and page size that later refreshes, clicks and replies use. Player callbacks
 * (onPrepared, seekTo, onCompletion, release) also send play records whose codes depend on
 * playType and recordPlayType.
 */
package com.huawei.ott.composite.player.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.adapter.ChannelAdapter;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.memnode.MEMPicture;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Recording;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.huawei.playerinterface.DmpPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播放器的View
 */
public class PlayViewTV extends PlayView implements PullToRefreshBase.OnRefreshListener {
    
    /**
     * Query type for the "all channels" tab; a schedule reply is used only when its type equals
     * queryType.
     */
    public static final int TYPE_ALL = 0;
    
    /**
     * Query type for the favourite-channels tab, set by doFavouriteClick.
     */
    public static final int TYPE_FAVORITE = 3;
    
    /**
     * Channels fetched per page on a phone; initData copies this or the pad value into pageCount.
     */
    public static final int PAGE_COUNT_PHONE = 7;
    
    public static final int PAGE_COUNT_PAD = 15;
    
    /**
     * Operation code for the favourite status in updateFavouriteOrLock, which compares it as the
     * literal 0.
     */
    public static final int FAVOURITE_OPERATION = 0;
    
    public static final int LOCK_OPERATION = 1;
    
    /**
     * Page size for schedule queries; the offset sent is pageNum * pageCount.
     */
    public int pageCount;
    
    private static final String TAG = "PlayViewTV";
    
    private static final int SEEK_TYPE_LIVE = 0;
    
    private static final int SEEK_TYPE_SHIFT = 1;
    
    /**
     * Holds SEEK_TYPE_LIVE or SEEK_TYPE_SHIFT and is updated only in seekTo. A play record is sent
     * only when this value changes, and a failed local name lookup falls back to a server query
     * only in the shift state.
     */
    private int seekState = 0;
    
    private ChannelAdapter channelAdapter;
    
    /**
     * Channels loaded so far across all pages of the current tab; the adapter is pointed at this
     * list after each reply.
     */
    private List<Schedule> channelList = new ArrayList<Schedule>();
    
    /**
     * Set once any reply for the current query type arrives, success or failure. startPlay and
     * checkRightFailed only touch the drawer and adapter after this is true.
     */
    private boolean isQuerySuccess = false;
    
    /**
     * Tab whose channels are shown; changing it makes replies for the old tab stale.
     */
    private int queryType = 0;
    
    /**
     * Number of non-empty pages loaded. For example, with pageCount 7, after two pages pageNum is
     * 2 and the next pull-up asks from offset 14. A reset to 0 makes the next reply replace
     * channelList.
     */
    private int pageNum = 0;
    
    /**
     * Program shown as current. It is refreshed from the schedule's program list, program switches
     * and program-detail replies, and recordings are added or stopped for it.
     */
    private Program currentProgram;
    
    /**
     * Recording task id of the current program, kept so recordProgram can stop that task through
     * updatePVR; pvrManagement clears it when the task is removed.
     */
    private String pvrId;
    
    /**
     * Play-record type chosen in onPrepared (1 for play types 1 and 2, 4 for type 5); while it is
     * -1, release and doEndRecord send no channel end record.
     */
    int recordPlayType = -1;

    /**
     * True while a type-2 stream was started behind the live edge; initRecordState then leaves the
     * record button's selection as start() set it.
     */
    private boolean isShiftMode = false;
    
    /**
     * Single reply target passed with every viewCallBack request, so all asynchronous results flow
     * back into this view's fields.
     */
    ViewNotification viewNotification = new ViewNotification() {
        
        @Override
        public void scheduleNotification(boolean result, int total, int type, List<Schedule> scheduleList) {
            // A reply for a tab the user has since left is ignored apart from redrawing the
            // adapter and ending the refresh animation.
            if (queryType == type) {
                if (result) {
                    DebugLog.debug(TAG, "scheduleNotification");
                    isQuerySuccess = true;
                    viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
                    if (null != scheduleList && scheduleList.size() != 0) {
                        // Offset 0 means a fresh first page, so the old rows are dropped before
                        // adding; later pages append.
                        if (pageNum == 0) {
                            channelList.clear();
                        }
                        channelList.addAll(scheduleList);
                        channelAdapter.setScheduleList(channelList);
                        channelAdapter.notifyDataSetChanged();
                        
                        viewProxy.getChannelChooseImageView().setVisibility(View.VISIBLE);
                        // Advances only when the page had rows, so an empty page does not move the
                        // next offset.
                        pageNum++;
                        
                        DebugLog.debug(TAG, "scheduleNotification->channelList.size()=" + channelList.size()
                                + ",total=" + total);
                        // Stops pull-to-load once all channels are loaded. For example, with total
                        // 20 and pageCount 7, loads reach 7, 14 and then 20, and 20 >= 20 disables
                        // further loading.
                        viewProxy.getRefreshListView().setPullLoadEnabled(channelList.size() >= total ? false : true);
                        viewProxy.getRefreshListView().checkNoData(false, false);
                    } else if (0 == channelList.size()) {
                        viewProxy.getRefreshListView().checkNoData(true, false);
                    }
                    
                    viewProxy.getRefreshListView().onPullDownRefreshComplete();
                    viewProxy.getRefreshListView().onPullUpRefreshComplete();
                    
                } else {
                    DebugLog.debug(TAG, "scheduleNotification->failed");
                    // A failure still counts as answered, so the blocking layer is hidden and
                    // startPlay can use the adapter.
                    isQuerySuccess = true;
                    viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
                    viewProxy.getRefreshListView().onPullDownRefreshComplete();
                    viewProxy.getRefreshListView().onPullUpRefreshComplete();
                    // Rows from earlier pages stay after a failed load; the empty view, with its
                    // failure flag, appears only when the list is empty.
                    if (0 == channelList.size()) {
                        viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
                        viewProxy.getRefreshListView().checkNoData(true, true);
                    }
                }
                
            } else {
                channelAdapter.notifyDataSetChanged();
                
            }
            
            // Runs for both matching and stale replies, so the pull animation always ends.
            viewProxy.getRefreshListView().onPullDownRefreshComplete();
            viewProxy.getRefreshListView().onPullUpRefreshComplete();
        }
        
        @Override
        public void programDetailNotification(boolean result, String errorMessage, Program program) {
            DebugLog.info(TAG, "programDetailNotification");
            // Failed lookups, or replies with no schedule, leave currentProgram unchanged.
            if (null != program && null != schedule && result) {
                currentProgram = program;
                // An empty task id keeps the pvrId already known, so a detail reply cannot erase a
                // recording id set by pvrNotification.
                if (null != program.getPVRTaskId() && !program.getPVRTaskId().isEmpty()) {
                    pvrId = currentProgram.getPVRTaskId();
                }
                
                initRecordState();
            }
        }
        
        @Override
        public void pvrNotification(boolean result, PlayerConstant.PVRMgmt mgmtType, String errorMessage,
                String pvrTaskId) {
            // After a successful add, the button shows as selected and the task id is stored so
            // the next click stops this recording.
            if (mgmtType == PlayerConstant.PVRMgmt.add) {
                if (result) {
                    DebugLog.debug(TAG, "pvrNotification");
                    
                    pvrId = pvrTaskId;
                    // The button is re-enabled in every add and update branch, because
                    // recordProgram disables it while the request is pending.
                    viewProxy.getRecordImageView().setEnabled(true);
                    viewProxy.getRecordImageView().setSelected(true);
                    
                } else {
                    DebugLog.debug(TAG, "pvrNotification-> errorMessage=" + errorMessage);
                    viewProxy.getRecordImageView().setEnabled(true);
                    ToastUtil.showToast(context, errorMessage);
                }
            }
            
            // A successful update is the stop issued by recordProgram, so the button returns to
            // unselected; pvrId itself is not cleared here.
            if (mgmtType == PlayerConstant.PVRMgmt.update) {
                if (result) {
                    DebugLog.debug(TAG, "updatePVRNotification");
                    viewProxy.getRecordImageView().setEnabled(true);
                    viewProxy.getRecordImageView().setSelected(false);
                } else {
                    DebugLog.info(TAG, "onFailedAddPVR-> errorMessage=" + errorMessage);
                    viewProxy.getRecordImageView().setEnabled(true);
                    ToastUtil.showToast(context, errorMessage);
                }
            }
            
        }
        
        @Override
        public void queryProgramNotification(final int total, final List<Program> programList) {
            // Only the first program of the reply is used; getTSTVProgramName asks for a window of
            // one time unit, so at most that program is expected.
            if (programList != null && programList.size() > 0 && !TextUtils.isEmpty(programList.get(0).getName())) {
                viewProxy.getProgramNameTextView().setText(programList.get(0).getName());
            } else {
                viewProxy.getProgramNameTextView().setText(Strings.getInstance().getString(R.string.tips_no_program));
            }
        }
    };
    
    public PlayViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }
    
    @Override
    public void initContent(int type, Object uri) {
        super.initContent(type, uri);
        initData();
        initUI();
        initView();
    }
    
    private void initData() {
        // Pads load larger pages and lay the view out full screen; phones keep the default layout.
        if (DeviceInfo.isPad()) {
            pageCount = PAGE_COUNT_PAD;
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            pageCount = PAGE_COUNT_PHONE;
        }
    }
    
    private void initUI() {
        setPlayerTitle();
        setPanel();
        
        // Picks the program airing now as currentProgram; with no program list it keeps whatever
        // value it had.
        List<Program> programList = schedule.getProgramList();
        if (programList != null && programList.size() != 0) {
            int currentIndex = PlayerUtils.getNowProgramPos(programList);
            currentProgram = programList.get(currentIndex);
        }
        
        // setPanel has just selected the all-channels tab, so this gives it color C79 and the
        // favourite tab C56, the same pair the tab clicks apply.
        if (viewProxy.getFavoriteChannelTextView().isSelected()) {
            viewProxy.getFavoriteChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C79));
        } else {
            viewProxy.getFavoriteChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C56));
        }
        if (viewProxy.getAllChannelTextView().isSelected()) {
            viewProxy.getAllChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C79));
        } else {
            viewProxy.getAllChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C56));
        }
    }
    
    private void initRecordState() {
        // With no program, only the selection is cleared; visibility is left as it was.
        if (null == currentProgram) {
            viewProxy.getRecordImageView().setSelected(false);
            return;
        }
        
        /**
         * 节目ID为"-1"或播放类型为5时，不显示录播按钮
         */
        if (currentProgram.getId().equals("-1") || playable != null && 5 == playable.getPlayType()) {
            viewProxy.getRecordImageView().setVisibility(View.GONE);
        } else {
            viewProxy.getRecordImageView().setVisibility(View.VISIBLE);
        }
        
        DebugLog.debug(TAG, "currentProgram.getNpvrStatus()=" + currentProgram.getNpvrStatus());
        // In shift mode start() has already disabled and deselected the button, so its state is
        // not restored from the program here.
        if(!isShiftMode){
        // NPVR status 1 or 2 is treated as "being recorded", matching switchProgram and start().
        if (1 == currentProgram.getNpvrStatus() || 2 == currentProgram.getNpvrStatus()) {
            viewProxy.getRecordImageView().setSelected(true);
            
            if (null != currentProgram.getPVRTaskId() && !currentProgram.getPVRTaskId().isEmpty()) {
                pvrId = currentProgram.getPVRTaskId();
            }
            
        } else {
            viewProxy.getRecordImageView().setSelected(false);
        }
        }
    }
    
    private void setPanel() {
        // Tab clicks go to this view's onClick, which dispatches on view id.
        viewProxy.getAllChannelTextView().setOnClickListener(this);
        viewProxy.getFavoriteChannelTextView().setOnClickListener(this);
        
        viewProxy.getAllChannelTextView().setSelected(true);
        viewProxy.getFavoriteChannelTextView().setSelected(false);
        
        // The adapter starts from the current schedule; the drawer items use it to mark and return
        // the current channel.
        channelAdapter = new ChannelAdapter(context, schedule);
        viewProxy.getPanelListView().setAdapter(channelAdapter);
        
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the adapter's range, such as list header or footer rows, are
                // ignored.
                if (position < 0 || position >= channelAdapter.getCount()) {
                    return;
                }
                Schedule scheduleTmp = channelAdapter.getItem(position);
                
                // Tapping the channel already playing does nothing. Otherwise the new channel is
                // marked current, the blocking layer is shown, the switch is requested, and a play
                // record with code 3 holds the old and new channel numbers.
                if (null != scheduleTmp && playable.getSchedule().getNumber() != scheduleTmp.getNumber()) {
                    channelAdapter.setCurrentSchedule(scheduleTmp);
                    channelAdapter.notifyDataSetChanged();
                    viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.VISIBLE);
                    viewCallBack.changeChannel(scheduleTmp);
                    viewCallBack.addPlayRecord(3,
                            String.valueOf(playable.getSchedule().getNumber()), recordPlayType,
                            String.valueOf(scheduleTmp.getNumber()));
                }
                
            }
        };
        viewProxy.getPanelListView().setOnItemClickListener(itemClickListener);
        
    }
    
    /**
     * Replaces the channel used by later title, program-name and recording calls; the adapter is
     * not told.
     */
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
    
    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "[onClick] v.getId() = " + v.toString());
        // The base class handles its own controls first; the switch below handles only the tab and
        // record ids.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.textview_all_channel:
            doAllChannelClick();
            break;
        case R.id.textview_fav_channel:
            doFavouriteClick();
            break;
        case R.id.imageview_record:
            recordProgram();
            break;
        default:
            break;
        }
        
    }
    
    @Override
    public void showSlidSeekTime() {
        super.showSlidSeekTime();
        if(2 == playType){
            int length = duration - currentPosition;
            
            long  currentTime = PlayerUtils.getNtpTime();
            long startTime = currentTime - length;
            DebugLog.info(TAG, "[showSlidSeekTime]  duration = " + duration + " --currentPosition =  " + currentPosition);
            
            Date dateEnd = new Date(currentTime);
            Date dateStart = new Date(startTime);
            
            viewProxy.getCurrentTimeTextView().setText(DateCalendarUtils.getFormatString("HH:mm:ss",dateStart));
            viewProxy.getDurationTimeTextView().setText(DateCalendarUtils.getFormatString("HH:mm:ss",dateEnd));
        }else if(5 == playType){
            viewProxy.getDurationTimeTextView().setText(DateCalendarUtils.parseSec(duration));
            viewProxy.getCurrentTimeTextView().setText(DateCalendarUtils.parseSec(currentPosition));
        }
       
    }
    
    private void doFavouriteClick() {
        // Ignored while a pull refresh runs, so two queries for different tabs cannot write into
        // the list at once.
        if (!viewProxy.getRefreshListView().isPullRefreshing()) {
            if (null != channelList) {
                channelList.clear();
                channelAdapter.notifyDataSetChanged();
            }
            viewProxy.getFavoriteChannelTextView().setSelected(true);
            viewProxy.getFavoriteChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C79));
            viewProxy.getAllChannelTextView().setSelected(false);
            viewProxy.getAllChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C56));
            // Changing queryType makes any pending all-channels reply stale (see
            // scheduleNotification).
            queryType = TYPE_FAVORITE;
            pageNum = 0;
            // Pull-load stays off until the first reply tells the total; doPullRefreshing then
            // leads to onPullDownToRefresh, which resets the offset and sends the query.
            viewProxy.getRefreshListView().setPullLoadEnabled(false);
            viewProxy.getRefreshListView().showNoDataLayout(false);
            viewProxy.getRefreshListView().doPullRefreshing(true, 0);
        }
    }
    
    private void doAllChannelClick() {
        if (!viewProxy.getRefreshListView().isPullRefreshing()) {
            if (null != channelList) {
                channelList.clear();
                channelAdapter.notifyDataSetChanged();
            }
            viewProxy.getAllChannelTextView().setSelected(true);
            viewProxy.getAllChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C79));
            viewProxy.getFavoriteChannelTextView().setSelected(false);
            viewProxy.getFavoriteChannelTextView().setBackgroundColor(
                    Colors.getInstance().getColor(getResources(), R.color.C56));
            // Mirrors doFavouriteClick with the tabs swapped and TYPE_ALL as the query type.
            queryType = TYPE_ALL;
            
            pageNum = 0;
            viewProxy.getRefreshListView().setPullLoadEnabled(false);
            viewProxy.getRefreshListView().showNoDataLayout(false);
            viewProxy.getRefreshListView().doPullRefreshing(true, 0);
        }
        
    }
    
    private void recordProgram() {
        // A selected button means a recording exists, so the click stops it by updating task pvrId
        // with the current NTP time, in UTC, as the stop time. The button stays disabled until
        // pvrNotification answers.
        if (viewProxy.getRecordImageView().isSelected()) {
            viewProxy.getRecordImageView().setEnabled(false);
            String stopTime = DateCalendarUtils.converToUTC(PlayerUtils.getNtpTime());
            viewCallBack.updatePVR(viewNotification, pvrId, stopTime, "2", schedule.getId(),
                    currentProgram.getId());
        } else {
            // Without a current program there is nothing to record, so the click does nothing.
            if (null != currentProgram) {
                viewProxy.getRecordImageView().setEnabled(false);
                viewCallBack.addPVR(viewNotification, schedule.getMediaId(), currentProgram.getId(),
                        "2", schedule.getId(), currentProgram, false);
            }
        }
    }
    
    // 显示 频道名称 以及节目名称
    private void setPlayerTitle() {
        // Title is the formatted channel number, a space and the channel name; the program name is
        // looked up for the current NTP time.
        viewProxy.getChannelNameTextView().setText(
                PlayerUtils.dealChannelNum(schedule.getNumber()) + " " + schedule.getName());
        DebugLog.debug(TAG, "setPlayerTitle() getProgramName: " + getProgramName(PlayerUtils.getNtpTime()));
        viewProxy.getProgramNameTextView().setText(getProgramName(PlayerUtils.getNtpTime()));
        
    }
    
    private void initView() {
        
        DebugLog.info(TAG, "[initView] timeSeekBar.getProgress()=" + viewProxy.getTimeSeekBarSmall().getProgress());
        
        // Applies the live layout before wiring the record click and the pull listener.
        showTVStyle();
        viewProxy.getRecordImageView().setOnClickListener(this);
        
        // Pull-load starts enabled; the first schedule reply turns it off once all channels fit.
        viewProxy.getRefreshListView().setPullLoadEnabled(true);
        viewProxy.getRefreshListView().setOnRefreshListener(this);
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
    
    // 设置 TV 直播播放界面的样式
    private void showTVStyle() {
        // Hides the VOD-only parts and shows the TV title bar; showTVODStyle reverses most of
        // this.
        viewProxy.getPanelGridView().setVisibility(View.GONE);
        viewProxy.getPanelVODImageView().setVisibility(View.GONE);
        viewProxy.getTvTitleRelativeLayout().setVisibility(View.VISIBLE);
        viewProxy.getVodTitleTextView().setVisibility(View.GONE);

        // Program id "-1" hides the record button, as initRecordState also does.
        if (currentProgram != null && currentProgram.getId().equals("-1")) {
            viewProxy.getRecordImageView().setVisibility(View.GONE);
        } else {
            viewProxy.getRecordImageView().setVisibility(View.VISIBLE);
        }
        viewProxy.getFlidTextView().setText(" - ");

        // Small screen drops the program name and its divider to save space; showFullScreen and
        // showSmallScreen toggle them again.
        if (isSmallScreen) {
            viewProxy.getProgramNameTextView().setVisibility(View.GONE);
            viewProxy.getTvTitleDivideTextView().setVisibility(View.GONE);
        } else {
            viewProxy.getProgramNameTextView().setVisibility(View.VISIBLE);
            viewProxy.getTvTitleDivideTextView().setVisibility(View.VISIBLE);
        }
        // Cleared here and set by showTVODStyle, so the base class can tell whether the drawer
        // panel belongs to this mode.
        isHidePanel = false;
    }
    
    // 设置 TVOD 播放界面的样式
    protected void showTVODStyle() {
        // On-demand layout: no channel drawer, no record button, no program name, and " / "
        // between times in place of " - ".
        viewProxy.getDrawerPanel().setVisibility(View.GONE);
        viewProxy.getTvTitleRelativeLayout().setVisibility(View.VISIBLE);
        viewProxy.getVodTitleTextView().setVisibility(View.GONE);

        viewProxy.getRecordImageView().setVisibility(View.GONE);
        viewProxy.getProgramNameTextView().setVisibility(View.GONE);
        viewProxy.getFlidTextView().setText(" / ");
        isHidePanel = true;
    }
    
    @Override
    protected void showPlayerCtrl() {
        DebugLog.debug(TAG, "-->showPlayerCtrl");
        super.showPlayerCtrl();
        // currentProgram is recalculated from the airing time on each show, and set to null when
        // the schedule has no programs, before the record state is refreshed.
        List<Program> programList = schedule.getProgramList();
        if (programList != null && programList.size() != 0) {
            int currentIndex = PlayerUtils.getNowProgramPos(programList);
            currentProgram = programList.get(currentIndex);
        } else {
            currentProgram = null;
        }
        initRecordState();
        setChannelNameAndProgramName();
    }

    private void setChannelNameAndProgramName() {
        // Play position as a time equals now minus the gap to the live edge (duration -
        // currentPosition). When the local list has no program there and playback is shifted, the
        // name is fetched from the server and set later in queryProgramNotification.
        int curPosition = duration - currentPosition;
        long currentTime = PlayerUtils.getNtpTime() - curPosition;
        String programName = getProgramName(currentTime);
        if (programName.equals(Strings.getInstance().getString(R.string.tips_no_program)) && seekState == 1) {
            getTSTVProgramName(currentTime);
        } else {
            viewProxy.getProgramNameTextView().setText(programName);
        }

        viewProxy.getChannelNameTextView().setText(
                PlayerUtils.dealChannelNum(schedule.getNumber()) + " " + schedule.getName());
    }
    
    /**
     * 当播放器资源准备好的时间回调
     */
    @Override
    public void onPrepared(DmpPlayer mp) {
        super.onPrepared(mp);
        
        // Bottom bar and audio-only view are set up for the new play type before play records are
        // sent.
        viewProxy.setBottomStyle(playType);
        viewProxy.setAudioView(schedule.getIsAudio(), isSmallScreen);
        
        // When the previous item was type 5, its last position is saved as a bookmark so on-demand
        // playback can resume there.
        if (null != prePlayable && 5 == prePlayable.getPlayType()) {
            String pressId = prePlayable.getProgram().getId();
            DebugLog.info(TAG, "[onPrepared] prePlayType = " + prePlayType + "--contentId = " + pressId
                    + "--prePosition = " + prePosition);
            if (!TextUtils.isEmpty(pressId)) {
                viewCallBack.addBookmark(prePosition, pressId, null, 3);
            }
        }
        DebugLog.info(TAG, "[onPrepared] prePlayType = " + prePlayType + "--playType = " + playType);
        // A change of play type closes the play record of the previous item before a new one is
        // opened.
        if (-1 != prePlayType && -1 != prePlayType && prePlayType != playType) {
            doEndRecord(prePlayType, prePlayable);
        }
        // Types 1 and 2 open a channel record with the channel number. Type 5 opens one with the
        // program id, which is kept in channelNum for doEndRecord. Other types leave
        // recordPlayType as it was.
        switch (playType) {
        
        case 1:
        case 2:
            recordPlayType = 1;
            
            if (null != playable) {
                viewCallBack.addPlayRecord(0,
                        String.valueOf(playable.getSchedule().getNumber()), recordPlayType, null);
            }
            
            break;
        case 5:
            recordPlayType = 4;
            
            if (null != playable) {
                channelNum = playable.getProgram().getId();
                viewCallBack.addPlayRecord(4, channelNum, recordPlayType, null);
            }
            
            break;
        default:
            
            break;
        }
        
    }
    
    /**
     * 当播放完成时调用
     */
    @Override
    public void onCompletion(DmpPlayer mp) {
        super.onCompletion(mp);
        // A finished type-5 item saves bookmark 0, so it restarts from the beginning next time.
        if (null != playable && 5 == playable.getPlayType()) {
            String programId = playable.getProgram().getId();
            if (!TextUtils.isEmpty(programId)) {
                viewCallBack.addBookmark(0, programId, null, 3);
            }
        }
        // After completion the view shrinks, shows the poster and releases the player; release
        // then ends the play record.
        showSmallScreen(1);
        removeHideCtrl();
        viewProxy.showPoster();
        viewProxy.getMediaVoiceRelativeLayout().setVisibility(View.GONE);
        if (isSmallScreen) {
            viewProxy.getDrawerPanel().setVisibility(View.GONE);
        }
        release();
    }
    
    @Override
    public boolean onError(DmpPlayer mp, int what, int extra, Object prepPara) {
        DebugLog.info(TAG, "[onError]");
        // An audio-only frame left visible would hide the error view the base class shows.
        if (viewProxy.getAudioFrameLayout().getVisibility() == View.VISIBLE) {
            viewProxy.getAudioFrameLayout().setVisibility(View.GONE);
        }
        return super.onError(mp, what, extra, prepPara);
    }
    
    @Override
    protected void release() {
        super.release();
        // The end record is sent only if onPrepared set a record type for this playable.
        if (null != playable && -1 != recordPlayType) {
            doEndRecord(playType, playable);
        }
    }
    
    private void doEndRecord(int preType, Playable ended) {
        DebugLog.info(TAG, "[doEndRecord]");
        // Type 5 closes with code 5 and the program id kept in channelNum; other types close with
        // code 1 and the ended playable's channel number.
        if (5 == preType) {
            /**
             * VOD 点播时，发送的VOD点播播放记录
             */
            viewCallBack.addPlayRecord(5, channelNum, recordPlayType, null);
        } else {
            /**
             * 记录频道播放结束，最后一个参数传null
             */
            if (-1 != recordPlayType) {
                viewCallBack.addPlayRecord(1,
                        String.valueOf(ended.getSchedule().getNumber()), recordPlayType, null);
            }
            
        }
    }
    
    @Override
    protected void seekTo(int msec) {
        // Only type 2 tracks live versus shift. A target at least 1000 below duration counts as
        // shifted. For example, with duration 60000, msec 58500 gives 59500 < 60000, which is
        // shift, and msec 59200 gives 60200, which is live. The first shift is logged with record
        // code 2 and value 2; the return to live is logged with value 1.
        if (2 == playType) {
            if ((msec + 1000) < duration) {
                if (SEEK_TYPE_LIVE == seekState) {
                    viewCallBack.addPlayRecord(2,
                            String.valueOf(playable.getSchedule().getNumber()), 2, null);
                }
                seekState = SEEK_TYPE_SHIFT;
                // Icons and labels change only while playState is 0, the type is 2 and the screen
                // is full.
                if (0 == playState && 2 == playType && !isSmallScreen) {
                    viewProxy.getBeginTimeTextView().setVisibility(View.VISIBLE);
                    viewProxy.getEndTimeTextView().setVisibility(View.VISIBLE);
                    viewProxy.getFlidTextView().setVisibility(View.VISIBLE);
                    viewProxy.getFlidTextView().setText(" - ");
                    viewProxy.getLiveTextView().setVisibility(View.GONE);
                    viewProxy.getPausePlaySmall().setImageDrawable(
                            Drawables.getInstance().getDrawable(getResources(),
                                    R.drawable.livetv_btn_backsuspend_small));
                    viewProxy.getPausePlayFull().setImageDrawable(
                            Drawables.getInstance().getDrawable(getResources(), R.drawable.livetv_btn_backsuspend));
                    viewProxy.getPausePlaySmall().setContentDescription("livetv_btn_backsuspend_small");
                    viewProxy.getPausePlayFull().setContentDescription("livetv_btn_backsuspend");
                }
                
            } else {
                
                if (SEEK_TYPE_SHIFT == seekState) {
                    viewCallBack.addPlayRecord(2,
                            String.valueOf(playable.getSchedule().getNumber()), 1, null);
                }
                seekState = SEEK_TYPE_LIVE;
                if (0 == playState && 2 == playType && !isSmallScreen) {
                    viewProxy.getBeginTimeTextView().setVisibility(View.GONE);
                    viewProxy.getEndTimeTextView().setVisibility(View.GONE);
                    viewProxy.getFlidTextView().setVisibility(View.GONE);
                    viewProxy.getLiveTextView().setVisibility(View.VISIBLE);
                    viewProxy.getPausePlaySmall().setImageDrawable(
                            Drawables.getInstance().getDrawable(getResources(),
                                    R.drawable.bt_timeout_normal_small));
                    viewProxy.getPausePlayFull().setImageDrawable(
                            Drawables.getInstance().getDrawable(getResources(), R.drawable.bt_timeout_normal));
                    viewProxy.getPausePlaySmall().setContentDescription("bt_play_normal_small");
                    viewProxy.getPausePlayFull().setContentDescription("bt_timeout_normal");
                }
            }
            
        }
        // The base seek always runs, after the seek state has been updated.
        super.seekTo(msec);
    }
    
    @Override
    protected void showFullScreen(int rotation) {
        super.showFullScreen(rotation);
        if (2 == playType) {
            // A gap of more than 1000 from the live edge shows the time labels; otherwise the live
            // label shows.
            if ((duration - currentPosition) > 1000) {
                viewProxy.getBeginTimeTextView().setVisibility(View.VISIBLE);
                viewProxy.getEndTimeTextView().setVisibility(View.VISIBLE);
                viewProxy.getFlidTextView().setVisibility(View.VISIBLE);
                viewProxy.getLiveTextView().setVisibility(View.GONE);
                
            } else {
                viewProxy.getBeginTimeTextView().setVisibility(View.GONE);
                viewProxy.getEndTimeTextView().setVisibility(View.GONE);
                viewProxy.getFlidTextView().setVisibility(View.GONE);
                viewProxy.getLiveTextView().setVisibility(View.VISIBLE);
            }
        }
        // Type 5 shows the VOD title in place of the TV title bar; other types show the program
        // name in full screen.
        if (5 == playType) {
            viewProxy.getVodTitleTextView().setVisibility(View.VISIBLE);
            viewProxy.getTvTitleRelativeLayout().setVisibility(View.GONE);
        } else { 
            viewProxy.getTvTitleDivideTextView().setVisibility(View.VISIBLE);
            viewProxy.getProgramNameTextView().setVisibility(View.VISIBLE);
        }
        
    }
    
    @Override
    public void onPanelOpened(Panel panel) {
        super.onPanelOpened(panel);
        // The first time the drawer opens with nothing loaded, a pull refresh starts to fetch the
        // first page.
        if (channelList.size() == 0) {
            viewProxy.getRefreshListView().doPullRefreshing(true, 100);
        }
    }
    
    @Override
    protected void showSmallScreen(int rotation) {
        super.showSmallScreen(rotation);
        // The live label is for full screen only.
        if (2 == playType) {
            viewProxy.getLiveTextView().setVisibility(View.GONE);
        }
        if (5 == playType) {
            viewProxy.getVodTitleTextView().setVisibility(View.GONE);
            viewProxy.getTvTitleRelativeLayout().setVisibility(View.VISIBLE);
        } else { 
            viewProxy.getTvTitleDivideTextView().setVisibility(View.GONE);
            viewProxy.getProgramNameTextView().setVisibility(View.GONE);
        }

    }
    
    @Override
    public void startPlay(Playable playable) {
        // Type 5 switches to the on-demand layout and turns on bookmark saving. Other types use
        // the live layout and request program details, whose reply refreshes currentProgram and
        // the record button through initRecordState.
        DebugLog.info(TAG, "[startPlay] playable = " + playable + " --playType = " + playable.getPlayType());
        if (5 == playable.getPlayType()) {
            showTVODStyle();
            playable.setSaveBookmark(true);
            viewProxy.getVodTitleTextView().setText(playable.getProgram().getName());
        } else {
            showTVStyle();
            // After a drawer selection, the adapter's current schedule differs from schedule, so
            // the view adopts it and picks its airing program before updating the titles.
            if (isQuerySuccess) {
                viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
                if (!schedule.getId().equals(channelAdapter.getCurrentSchedule().getId())) {
                    schedule = channelAdapter.getCurrentSchedule();
                    
                    List<Program> programList = schedule.getProgramList();
                    if (programList != null && programList.size() != 0) {
                        int currentIndex = PlayerUtils.getNowProgramPos(programList);
                        currentProgram = programList.get(currentIndex);
                    }
                    
                }
                setChannelNameAndProgramName();
            }
            if (null != currentProgram) {
                viewCallBack.getProgramDetail(viewNotification, currentProgram.getId(), null, null);
            }
            
        }
        
        // The centre play image stays visible but stops taking clicks while playback starts.
        if (View.VISIBLE == viewProxy.getMiddlePlayImageView().getVisibility()) {
            viewProxy.getMiddlePlayImageView().setClickable(false);
        }
        // The base startPlay runs last, after the layout and current channel are set.
        super.startPlay(playable);
        
    }
    
    @Override
    public void switchProgram(Program program) {
        super.switchProgram(program);
        if (null != program) {
            currentProgram = program;
            // The name label changes only within 1000 of the live edge; when shifted, showSeekTime
            // and setChannelNameAndProgramName own the label.
            if ((duration - currentPosition) <= 1000) {
                // 不在直播拖回状态（直播状态）
                viewProxy.getProgramNameTextView().setText(currentProgram.getName());
            }
            
            // 每次节目切换的时候更新录播按钮的状态
            if (1 == currentProgram.getNpvrStatus() || 2 == currentProgram.getNpvrStatus()) {
                viewProxy.getRecordImageView().setSelected(true);
                // program and currentProgram are the same object here, so both checks read the
                // same task id.
                if (null != program.getPVRTaskId() && !currentProgram.getPVRTaskId().isEmpty()) {
                    pvrId = currentProgram.getPVRTaskId();
                }
                
            } else {
                // Program id "-1" hides the button; other unrecorded programs only deselect it.
                if (currentProgram.getId().equals("-1")) {
                    viewProxy.getRecordImageView().setVisibility(View.GONE);
                } else {
                    viewProxy.getRecordImageView().setSelected(false);
                }
            }
            if (null != currentProgram) {
                viewCallBack.getProgramDetail(viewNotification, currentProgram.getId(), null, null);
            }
            
        }
        
    }
    
    @Override
    public void showFutureTip() {
        super.showFutureTip();
        // Shows the future-program tip in the centre frame in place of the play image.
        viewProxy.getFutureTipTextView().setVisibility(View.VISIBLE);
        viewProxy.getMiddlePlayImageView().setVisibility(View.GONE);
        viewProxy.getCenterFrameLayout().setVisibility(View.VISIBLE);
    }
    
    // 0 是 收藏 ,1 是锁
    @Deprecated
    public void updateFavouriteOrLock(int type, int result) {
        DebugLog.debug(TAG, "updateFavouriteOrLock()");
        // Updates the status on the adapter's current channel by operation code. It then empties
        // the loaded channel list without reloading, so the drawer shows the cleared list until
        // the next refresh.
        Schedule schedule = channelAdapter.getCurrentSchedule();
        if (type == 0) {
            schedule.setFavoriteStatus(result);
        } else if (LOCK_OPERATION == type) {
            schedule.setLockStatus(result);
        }
        
        if (null != channelList) {
            channelList.clear();
        }
        channelAdapter.notifyDataSetChanged();
        DebugLog.debug(TAG, "adapter size: " + channelAdapter.getCount());
    }
    
    @Override
    public void pvrManagement(PlayerConstant.PVRMgmt pvrMgmt, Recording rec) {
        // Reflects recording changes made elsewhere. An add for the current program selects the
        // button and keeps its task id; any other change that removes the task in pvrId deselects
        // the button and forgets the id.
        super.pvrManagement(pvrMgmt, rec);
        if (pvrMgmt == PlayerConstant.PVRMgmt.add) {
            DebugLog.debug(TAG, "programId=" + rec.getProgramId() + ", currentProgram="
                    + (null == currentProgram ? null : currentProgram.getId()));
            if (null != currentProgram && rec.getProgramId().equals(currentProgram.getId())) {
                viewProxy.getRecordImageView().setSelected(true);
                pvrId = rec.getId();
                DebugLog.debug(TAG, "pvrId=" + pvrId);
            }
            
        } else {
            String pvrTaskId = rec.getId();
            DebugLog.debug(TAG, "pvrId=" + pvrTaskId);
            if (null != pvrTaskId && pvrTaskId.equals(pvrId)) {
                viewProxy.getRecordImageView().setSelected(false);
                pvrId = null;
            }
        }
        // The cached program list is updated too (status 1 on add, 0 otherwise), but only for the
        // entry that is also currentProgram, so later initRecordState and switchProgram calls read
        // the new status.
        if (null != schedule) {
            List<Program> programList = schedule.getProgramList();
            if (null != programList) {
                for (int index = 0; index < programList.size(); index++) {
                    if (rec.getProgramId().equals(programList.get(index).getId())
                            && rec.getProgramId().equals(currentProgram.getId())) {
                        if (pvrMgmt == PlayerConstant.PVRMgmt.add) {
                            schedule.getProgramList().get(index)
                                    .setNpvrStatus(1);
                            
                        } else {
                            schedule.getProgramList().get(index)
                                    .setNpvrStatus(0);
                            
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void showSeekTime(boolean isTouch) {
        super.showSeekTime(isTouch);
        // Type 1 adds nothing here. Type 2 either snaps both seek bars to the live edge or shows
        // shifted times through setBarTime. Other types show position and duration, and then the
        // program name is resolved as in setChannelNameAndProgramName.
        if (1 != playType) {
            if (2 == playType) {
                int curPosition = duration - currentPosition;
                // Both halves test the same gap, so this branch runs whenever playback is less
                // than 1000 behind live, whatever isTouch is.
                if ((curPosition < 1000 && isTouch) || (curPosition < 1000 && !isTouch)) {
                    viewProxy.getTimeSeekBarSmall().setProgress(duration);
                    viewProxy.getTimeSeekBarFull().setProgress(duration);
                    viewProxy.getBeginTimeTextView().setVisibility(View.GONE);
                    viewProxy.getEndTimeTextView().setVisibility(View.GONE);
                    viewProxy.getFlidTextView().setVisibility(View.GONE);
                    if (!isSmallScreen) {
                        viewProxy.getLiveTextView().setVisibility(View.VISIBLE);
                    }

                } else {
                    if (!isSmallScreen) {
                        viewProxy.getBeginTimeTextView().setVisibility(View.VISIBLE);
                        viewProxy.getEndTimeTextView().setVisibility(View.VISIBLE);
                        viewProxy.getFlidTextView().setVisibility(View.VISIBLE);
                    }
                    // playState 0 shows the back-suspend icons; any other state shows the
                    // back-play icons.
                    if (0 == playState) {
                        viewProxy.getPausePlaySmall().setImageDrawable(
                                Drawables.getInstance().getDrawable(getResources(),
                                        R.drawable.livetv_btn_backsuspend_small));
                        viewProxy.getPausePlayFull().setImageDrawable(
                                Drawables.getInstance().getDrawable(getResources(), R.drawable.livetv_btn_backsuspend));
                        viewProxy.getPausePlaySmall().setContentDescription("livetv_btn_backsuspend_small");
                        viewProxy.getPausePlayFull().setContentDescription("livetv_btn_backsuspend");
                    } else {
                        viewProxy.getPausePlaySmall().setImageDrawable(
                                Drawables.getInstance().getDrawable(context.getResources(),
                                        R.drawable.livetv_btn_backplay_small));
                        viewProxy.getPausePlayFull().setImageDrawable(
                                Drawables.getInstance().getDrawable(context.getResources(),
                                        R.drawable.livetv_btn_backplay));
                    }
                    viewProxy.getLiveTextView().setVisibility(View.GONE);
                    setBarTime(curPosition);

                }

            } else {
                viewProxy.getBeginTimeTextView().setVisibility(View.VISIBLE);
                viewProxy.getEndTimeTextView().setVisibility(View.VISIBLE);
                viewProxy.getBeginTimeTextView().setText(DateCalendarUtils.parseSec(currentPosition));
                viewProxy.getEndTimeTextView().setText(DateCalendarUtils.parseSec(duration));
                viewProxy.getLiveTextView().setVisibility(View.GONE);
            }
            int curPosition = duration - currentPosition;
            long currentTime = PlayerUtils.getNtpTime() - curPosition;
            DebugLog.debug(TAG, "showSeekTime() getProgramName: " + getProgramName(currentTime));
            String programName = getProgramName(currentTime);
            if (programName.equals(Strings.getInstance().getString(R.string.tips_no_program)) && seekState == 1) {
                getTSTVProgramName(currentTime);
            } else {
                viewProxy.getProgramNameTextView().setText(programName);
            }
        }

    }
    
    @Override
    public void checkRightFailed() {
        super.checkRightFailed();
        
        // Before any schedule reply the adapter is not updated; afterwards the blocking layer is
        // hidden and the adapter is told that the rights check failed.
        if (isQuerySuccess) {
            viewProxy.getDrawerBlockRelativeLayout().setVisibility(View.GONE);
            channelAdapter.authenRightFail();
            channelAdapter.notifyDataSetChanged();
            
        }
        
    }
    
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Pending requests are cancelled so replies do not reach a destroyed view.
        viewCallBack.cancelAllTask();
    }
    
    /**
     * 根据当前时间从schedule中获取节目列表中的节目名字
     */
    private String getProgramName(long currentTime) {
        // Binary search over a program list assumed to be sorted by start time, with start and end
        // parsed as numbers and both ends inclusive. For example, with [0,99], [100,199] and
        // [200,299], time 150 matches the middle entry at once, while time 350 moves the search
        // past the end and returns the no-program text. A non-numeric time makes Long.parseLong
        // throw NumberFormatException.
        List<Program> programList = schedule.getProgramList();
        String programName = null;
        if (programList != null) {
            Program nowPrograme = null;
            int startIndex = 0;
            int endIndex = programList.size() - 1;
            // 二分查找当前时间所在的节目
            while (startIndex <= endIndex) {
                int midIndex = (startIndex + endIndex) >> 1;
                nowPrograme = programList.get(midIndex);
                long startTime = Long.parseLong(nowPrograme.getStartTime());
                long endTime = Long.parseLong(nowPrograme.getEndTime());

                if (startTime <= currentTime && currentTime <= endTime) {
                    programName = nowPrograme.getName();
                    DebugLog.info(TAG, "[getProgramName] title = " + programName);
                    // A matched program with an empty name still gives the no-program text, so
                    // callers can compare against that one string.
                    if (!TextUtils.isEmpty(programName)) {
                        DebugLog.info(TAG, "return title = " + programName);
                        return programName;

                    } else {
                        return Strings.getInstance().getString(R.string.tips_no_program);
                    }
                } else if (currentTime < startTime) {
                    endIndex = midIndex - 1;
                } else {
                    startIndex = midIndex + 1;
                }

            }
            return Strings.getInstance().getString(R.string.tips_no_program);
        } else {
            DebugLog.debug(TAG, "No Program");
            programName = Strings.getInstance().getString(R.string.tips_no_program);
        }
        return programName;
    }
    
    public void getTSTVProgramName(long currentTime) {
        // Asks the server for programs on this channel between currentTime and currentTime + 1,
        // both in UTC. The result is shown by queryProgramNotification; with no schedule the
        // no-program text shows at once.
        if (schedule != null) {
            viewCallBack.queryProgram(viewNotification, schedule.getId(), DateCalendarUtils.converToUTC(currentTime),
                    DateCalendarUtils.converToUTC(currentTime + 1), -1, 0);
        } else {
            viewProxy.getProgramNameTextView().setText(Strings.getInstance().getString(R.string.tips_no_program));
        }

    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.info(TAG, "[onPullDownToRefresh] pageNum = " + pageNum);
        // A pull-down always starts at offset 0, so scheduleNotification replaces the list rather
        // than appending.
        pageNum = 0;
        viewProxy.getRefreshListView().setHandledUpEvent(true);
        viewCallBack.querySchedule(viewNotification, pageCount, pageNum * pageCount, queryType, null, null,
                MEMPicture.PictureSize.S.getSeparator());
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DebugLog.info(TAG, "[onPullUpToRefresh]");
        viewProxy.getRefreshListView().setHandledUpEvent(true);
        // A pull-up continues from the pages loaded so far; for example, pageNum 2 with pageCount
        // 15 asks from offset 30.
        viewCallBack.querySchedule(viewNotification, pageCount, pageNum * pageCount, queryType, null, null,
                MEMPicture.PictureSize.S.getSeparator());
    }
    
    @Override
    protected void start(boolean isShift, int currentPosition) {
        super.start(isShift, currentPosition);
        // Starting type 2 more than 1000 behind live enters shift mode, where recording is barred.
        // Starting at the live edge re-enables the button and reselects it for status 1 or 2, but
        // does not deselect it otherwise.
        if ((2 == playType) && (duration - currentPosition) > 1000) {
            /**
             * 时移播放时不允许录制
             */
            isShiftMode = true;
            viewProxy.getRecordImageView().setSelected(false);
            viewProxy.getRecordImageView().setEnabled(false);
        } else {
            isShiftMode = false;
            viewProxy.getRecordImageView().setEnabled(true);
            if (null != currentProgram
                    && (1 == currentProgram.getNpvrStatus() || 2 == currentProgram.getNpvrStatus())) {
                viewProxy.getRecordImageView().setSelected(true);
            }
        }
    }
    
    @Override
    protected void screenChangeAuto(boolean needFull, int rotation) {
        super.screenChangeAuto(needFull, rotation);
        // Broadcasts which way the screen switched, so receivers elsewhere in the app can follow
        // full and small screen changes.
        if (needFull) {
            DebugLog.debug(TAG, "-->screenChangeAuto small send switch full broadcast");
            getContext().sendBroadcast(new Intent("com.huawei.ott.npvr.small_switch_full"));
        } else {
            DebugLog.debug(TAG, "-->screenChangeAuto full send switch small broadcast");
            getContext().sendBroadcast(new Intent("com.huawei.ott.npvr.full_switch_small"));
        }
    }
}
