/*
 * Shows a pad-layout detail page for one live TV channel and one of its programs. It holds a
 * player, the channel and program text, and favorite, lock, record and reminder controls. The
 * channel (schedule) and the program arrive as JSON intent extras, and onCreate quits at once if
 * either fails to parse. When the launched program is on air, a handler loop finds whichever
 * program in the schedule is airing, redraws it and re-arms itself at that program's end; when
 * that program sits at either end of the list, it also queues a full schedule reload. Reminder,
 * recording, favorite and lock broadcasts re-fetch the schedule, and the success callback swaps in
 * the new schedule and restarts the loop.
 */
package com.huawei.ott.module.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.view.PlayViewTV;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.poplistmenu.PopListMenu;
import com.huawei.ott.module.mytv.control.QueryPVRSpaceResponse;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = "SF_SWITCH_NO_DEFAULT")
public class PadTVProgramActivity extends BaseDetailActivity implements View.OnClickListener {
    /**
     * Intent extra keys; each value is a JSON string that parseParameters turns back into a
     * Program or a Schedule.
     */
    public static final String PROGRAM = "program";
    public static final String SCHEDULE = "schedule";
    private static final String TAG = "PadTVProgramActivity";
    /**
     * Handler message codes: 1 re-picks the airing program and re-arms the loop, 2 reloads the
     * whole schedule.
     */
    protected static final int MSG_REFRESH_PROGRAM_LOOPER = 1;
    protected static final int MSG_REFRESH_DATE_PROGRAMS = MSG_REFRESH_PROGRAM_LOOPER + 1;
    /**
     * Fallback delay of 60,000 ms, used when no airing program is found or its end time is not
     * numeric.
     */
    protected static final int clockCycle = 60 * 1000;

    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    protected static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Start time of the program the refresh loop last found airing; it is static, so every
     * instance shares it and it survives the activity.
     */
    static String playingProgramStartTime;

    @InjectView(R.id.textview_station_name)
    private TextViewExt scheduleNameTextView;

    @InjectView(R.id.textview_schedule_num)
    private TextViewExt scheduleNumTextView;

    @InjectView(R.id.program_name)
    private TextViewExt programNameTextView;

    @InjectView(R.id.program_time)
    private TextViewExt programTimeTextView;

    @InjectView(R.id.program_desc)
    private TextViewExt programDescTextView;

    @InjectView(R.id.img_bottom_stb)
    private ImageViewExt stbImageView;

    @InjectView(R.id.stb_layout)
    private ViewGroup stbLayout;

    @InjectView(R.id.record_layout)
    private ViewGroup recordLayout;

    @InjectView(R.id.reminder_layout)
    private ViewGroup reminderLayout;

    @InjectView(R.id.layout_detail_fullscreen)
    private ViewGroup fullScreenLayout;

    @InjectView(R.id.layout_detail_show_area)
    private ViewGroup showAreaLayout;

    private PopListMenu popListMenu;

    private TVDetailReceiver tvDetailReceiver;
    /**
     * True when the program passed in was airing at launch; it decides whether a freshly fetched
     * schedule restarts the refresh loop.
     */
    private boolean isPlayCurrent;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; onDestroy sets it to null, after which starting or stopping the loop returns
     * early.
     */
    Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleProgramMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_program_pad);
        // 防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts in the embedded player state; the small_switch_full and full_switch_small
        // broadcasts flip it, and onDestroy sets it back.
        isSmallScreen = true;
        // parseParameters returns true on failure, so a missing or unparsable program or schedule
        // closes the page before any view is touched.
        if (parseParameters()) {
            finish();
            return;
        }
        // The views must be found first, because setPlayerView and initContent use the player
        // field that initCommonViews assigns.
        initCommonViews();
        setPlayerView(player);
        player.initContent(getPlayType(), schedule);
        initController();
        initPresentation();
        // The loop starts only if the launched program is airing; from then on it redraws through
        // initPresentDetail rather than initPresentation.
        initAutoLoop();
        // A program with a non-zero recording status but no recording task id gets its detail
        // fetched; the result arrives in onGetProgramDetailSuccess.
        if (program.getNpvrStatus() != 0
                && TextUtils.isEmpty(program.getPVRTaskId())) {
            programController.getProgramDetail(program.getId(), null, null);
        }
        initListener();
        processPlay();
    }

    @Override
    protected void initPresentation() {
        DebugLog.debug(TAG, "--->initPresentation()");
        // dealChannelNum formats the channel number; an empty channel name shows the no-data
        // string instead.
        scheduleNumTextView.setText(ChannelUtil.dealChannelNum(schedule.getNumber()));
        if (!TextUtils.isEmpty(schedule.getName())) {
            scheduleNameTextView.setText(schedule.getName());
        } else {
            scheduleNameTextView.setText(Strings.getInstance().getString(R.string.no_data));
        }
        super.initProgramPresentation(programNameTextView, programTimeTextView,
                programDescTextView);
        favoriteImageView.setSelected(1 == schedule.getFavoriteStatus());
        lockImageView.setSelected(1 == schedule.getLockStatus());

        // Which controls show depends on the program's state; the set-top-box control stays hidden
        // in every branch.
        ProgramBoxing boxing = new ProgramBoxing(program);

        if (program == null) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
        } else if (program.getId().equals("-1")) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            recordLayout.setClickable(false);
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                    R.drawable.btn_recording_unable));
        } else if (boxing.isExpired()) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
        } else if (boxing.isNowing()) {
            // Clickability is set back to true because an earlier pass over a "-1" program may
            // have turned it off.
            recordLayout.setClickable(true);
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            setRecordImage();
        } else {
            recordLayout.setClickable(true);
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.VISIBLE);
            setRecordImage();
            reminderImageView.setSelected(1 == program.getRemindStatus());
        }
        // The audio icon is made visible when the channel's isAudio value is 1; otherwise this
        // method leaves its visibility as it is.
        ImageViewExt radioImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_videoIcon);
        if (schedule.getIsAudio() == 1) {
            radioImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same visibility rules as initPresentation but fills the program text through
     * initProgramDetail; the refresh loop calls it each time it moves to the airing program.
     */
    protected void initPresentDetail() {
        DebugLog.debug(TAG, "--->initPresentDetail()");
        scheduleNumTextView.setText(ChannelUtil.dealChannelNum(schedule.getNumber()));
        if (!TextUtils.isEmpty(schedule.getName())) {
            scheduleNameTextView.setText(schedule.getName());
        } else {
            scheduleNameTextView.setText(Strings.getInstance().getString(R.string.no_data));
        }
        super.initProgramDetail(programNameTextView, programTimeTextView, programDescTextView);
        favoriteImageView.setSelected(1 == schedule.getFavoriteStatus());
        lockImageView.setSelected(1 == schedule.getLockStatus());
        ProgramBoxing boxing = new ProgramBoxing(program);
        if (program == null) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
        } else if (program.getId().equals("-1")) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            recordLayout.setClickable(false);
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                    R.drawable.btn_recording_unable));
        } else if (boxing.isExpired()) {
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.GONE);
        } else if (boxing.isNowing()) {
            recordLayout.setClickable(true);
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.GONE);
            setRecordImage();
        } else {
            recordLayout.setClickable(true);
            stbLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            reminderLayout.setVisibility(View.VISIBLE);
            setRecordImage();
            reminderImageView.setSelected(1 == program.getRemindStatus());
        }
        ImageViewExt radioImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_videoIcon);
        if (schedule.getIsAudio() == 1) {
            radioImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method Description: <功能描述> 初始化监听
     */
    @Override
    protected void initListener() {
        // Every control routes to onClick; stbLayout and progressBar have no case of their own
        // there, so for a signed-in user their clicks end in the default branch.
        favoriteImageView.setOnClickListener(this);
        lockImageView.setOnClickListener(this);
        stbLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        reminderLayout.setOnClickListener(this);
        fullScreenLayout.setOnClickListener(this);
        showAreaLayout.setOnClickListener(this);

        progressBar.setOnClickListener(this);

        // The null check keeps the receiver from being registered twice if initListener runs
        // again; onDestroy unregisters it.
        if (tvDetailReceiver == null) {
            DebugLog.debug(TAG, "registerReceiver: TVDetailReceiver");
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.ott.heartbit.reminder.update");
            filter.addAction("com.huawei.ott.heartbit.npvr.update");
            filter.addAction("com.huawei.ott.heartbit.favorite.update");
            filter.addAction("com.huawei.ott.heartbit.lock.update");
            filter.addAction("com.huawei.ott.reminder.management");
            filter.addAction("com.huawei.ott.npvr.management");
            filter.addAction("com.huawei.ott.favorite.management");
            filter.addAction("com.huawei.ott.lock.management");
            filter.addAction("com.huawei.ott.npvr.update_program");
            filter.addAction("com.huawei.ott.npvr.small_switch_full");
            filter.addAction("com.huawei.ott.npvr.full_switch_small");

            tvDetailReceiver = new TVDetailReceiver();
            registerReceiver(tvDetailReceiver, filter);
        }

    }

    /**
     * Turns status-change broadcasts into a schedule re-fetch and tracks switches between the
     * small and the full-screen player.
     */
    class TVDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.info(TAG, "intent action =  " + intent.getAction());
            String action = intent.getAction();
            switch (action) {
            case "com.huawei.ott.heartbit.lock.update":
            case "com.huawei.ott.heartbit.favorite.update":
            case "com.huawei.ott.heartbit.reminder.update":
            case "com.huawei.ott.heartbit.npvr.update":
            case "com.huawei.ott.reminder.management":
            case "com.huawei.ott.npvr.management":
            case "com.huawei.ott.favorite.management":
            case "com.huawei.ott.lock.management":
            case "com.huawei.ott.npvr.update_program":
                // The reply goes to onGetScheduleSuccess, which swaps in the new schedule and may
                // restart the refresh loop.
                scheduleController.getSchedule(schedule.getId(), null);
                break;
            case "com.huawei.ott.npvr.small_switch_full":
                isSmallScreen = false;
                break;
            case "com.huawei.ott.npvr.full_switch_small":
                isSmallScreen = true;
                break;
            default:
                String message = "Enter default case, case=" + action;
                DebugLog.debug(TAG, message);
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
        // A click that comes too soon after the previous one is dropped before any other check.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            DebugLog.info(TAG, "isFastDoubleClick, return.");
            return;
        }
        // A click on the full-screen backdrop closes the page, and a click on the show area stops
        // here without acting.
        if (v.getId() == R.id.layout_detail_fullscreen) {
            finish();
            return;
        }
        if (v.getId() == R.id.layout_detail_show_area) {
            return;
        }
        // Both checks above come before this one, so guests can still close the page; any other
        // control sends a guest to login.
        if (session.isGuest()) {
            switchLoginPage();
            return;
        }
        switch (v.getId()) {
        case R.id.live_channel_detail_favour:
            processFavorite();
            break;
        case R.id.live_channel_detail_lock:
            processLock();
            break;
        case R.id.record_layout:
            // Recording and reminder act on the channel's id and media id, not on the program id.
            processPVR(schedule.getId(), schedule.getMediaId());
            break;
        case R.id.reminder_layout:
            processReminder(schedule.getId());
            break;
        default:
            break;
        }
    }

    @Override
    protected void showRecordMenu() {
        String title = Strings.getInstance().getString(R.string.recording);
        // Single recording is always item 0, and series recording is added as item 1 only when the
        // program has a series id, so any position other than 0 means series.
        List<String> menus = new ArrayList<String>();
        menus.add(Strings.getInstance().getString(R.string.add_single_record));
        if (!TextUtils.isEmpty(program.getSeriesId())) {
            menus.add(Strings.getInstance().getString(R.string.add_series_record));
        }
        // A new menu is built on each call; the field keeps the latest one so that hideRecordMenu
        // can dismiss it.
        popListMenu = new PopListMenu(this);
        popListMenu.setData(title, menus, new PopListMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                if (position == 0) {
                    addSingleRecording(schedule.getId(), schedule.getMediaId());
                } else {
                    addSeriesRecording(schedule.getId(), schedule.getMediaId());
                }
            }
        });
        DebugLog.debug(TAG, "popListMenu show.");
        popListMenu.showAsDropDownExt(recordLayout);
    }

    @Override
    protected void hideRecordMenu() {
        if (popListMenu != null) {
            popListMenu.dismiss();
        }
    }

    @Override
    public void refreshData() {
        DebugLog.debug(TAG, "refreshData()");
        super.refreshData();
        // After the base refresh, this re-fetches the channel's schedule, which
        // onGetScheduleSuccess then applies.
        scheduleController.getSchedule(this.schedule.getId(), null);
    }

    /**
     * Method Description: <功能描述> 获取频道详情成功
     *
     * @param schedule
     *            Schedule
     */
    @Override
    public void onGetScheduleSuccess(Schedule schedule) {
        // A null schedule, or one that arrives while the player is null, is ignored and the
        // current schedule kept.
        if (schedule != null) {
            if (player != null) {
                // The schedule is replaced first, so the loop restarted by switchChannelForPad and
                // the player both work from the new program list.
                this.schedule = schedule;
                switchChannelForPad();
                player.setSchedule(this.schedule);
            }
        }
    }

    @Override
    public void onSuccessQueryPVRSpace(int type, Long space) {

    }

    @Override
    public void onFailQueryPVRSpace(QueryPVRSpaceResponse response, int type) {
    }

    @Override
    public void onGetProgramDetailSuccess(Program program, Channel channel) {
        // A null program is dropped rather than handed to the base class.
        if (program != null) {
            super.onGetProgramDetailSuccess(program, channel);
        }
    }

    @Override
    protected boolean parseParameters() {
        Intent params = getIntent();
        program = JsonParse.toObject(Program.class, params.getStringExtra(PROGRAM));
        schedule = JsonParse.toObject(Schedule.class, params.getStringExtra(SCHEDULE));
        // True means failure: either extra parsed to null.
        return (program == null || schedule == null);
    }

    @Override
    protected void initCommonViews() {
        recordImageView = (ImageViewExt) findViewById(R.id.img_bottom_record);
        reminderImageView = (ImageViewExt) findViewById(R.id.img_bottom_reminder);
        Drawables.getInstance().setSelectorDrawable(reminderImageView, getResources(),
                R.drawable.btn_reminder_normal, R.drawable.btn_reminder_checked, false);
        favoriteImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_favour);
        Drawables.getInstance().setSelectorDrawable(favoriteImageView, getResources(),
                R.drawable.bg_favorite_normal, R.drawable.ic_favorite_red, false);
        lockImageView = (ImageViewExt) findViewById(R.id.live_channel_detail_lock);
        Drawables.getInstance().setSelectorDrawable(lockImageView, getResources(),
                R.drawable.ic_lock_unlock, R.drawable.ic_lock_active, false);
        progressBar = (ViewGroup) findViewById(R.id.progressbar);
        player = (PlayViewTV) findViewById(R.id.livemediaplayer);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.info(TAG, "onDestroy()");
        // Two broadcasts announce that the detail page is closing before teardown starts.
        Intent intent = new Intent("com.huawei.ott.npvr.detail_switch_livetv");
        sendBroadcast(intent);

        intent = new Intent("com.huawei.ott.change.favorite");
        sendBroadcast(intent);

        super.onDestroy();
        // The receiver exists only if initListener ran; a page that finished inside onCreate never
        // registered it.
        if (tvDetailReceiver != null) {
            DebugLog.debug(TAG, "unregisterReceiver: TVDetailReceiver");
            unregisterReceiver(tvDetailReceiver);
        }
        isPlayCurrent = false;
        isSmallScreen = true;
        // The loop is stopped before the handler is nulled; in the reverse order
        // stopAutoRefreshLooper would return early and leave its messages queued.
        stopAutoRefreshLooper();
        detailHandler = null;
    }

    protected void startAutoRefreshLooperDelayed() {
        DebugLog.info(TAG, "startAutoRefreshLooperDelayed!");
        if (detailHandler == null) {
            return;
        }
        // Removes any pending loop message and posts one for immediate handling, so a restart
        // never leaves two loop messages queued.
        detailHandler.removeMessages(MSG_REFRESH_PROGRAM_LOOPER);
        detailHandler.sendEmptyMessage(MSG_REFRESH_PROGRAM_LOOPER);
    }

    protected void stopAutoRefreshLooper() {
        DebugLog.info(TAG, "stopAutoRefreshLooper!");
        if (detailHandler == null) {
            return;
        }
        // Clearing both message kinds ends the loop and cancels any pending schedule reload.
        detailHandler.removeMessages(MSG_REFRESH_PROGRAM_LOOPER);
        detailHandler.removeMessages(MSG_REFRESH_DATE_PROGRAMS);
    }

    protected void handleProgramMessage(Message msg) {
        DebugLog.info(TAG, "[refreshHandler][handleMessage]-->msg.what = " + msg.what);
        // Every message first dismisses any open record menu before the shown program can change.
        hideRecordMenu();
        List<Program> programList = schedule.getProgramList();
        if (msg.what == MSG_REFRESH_PROGRAM_LOOPER) {
            DebugLog.info(TAG, "program list autoRefresh is running!");
            // An empty or missing program list ends the loop without re-arming it.
            if (programList == null || programList.isEmpty()) {
                stopAutoRefreshLooper();
                return;
            }

            DebugLog.info(TAG, "playbill is refreshing...");
            long refreshTime = 0;
            // Takes the first airing program in list order; if none is airing, refreshTime stays 0
            // and the loop retries after clockCycle.
            for (int i = 0; i < programList.size(); i++) {
                Program temp = programList.get(i);
                ProgramBoxing boxing = new ProgramBoxing(temp);
                if (!boxing.isNowing()) {
                    continue;
                }
                program = programList.get(i);
                initPresentDetail();
                playingProgramStartTime = temp.getStartTime();
                try {
                    // The end time is used as milliseconds on the same clock as queryNtpTime; an
                    // unparsable value leaves refreshTime at 0, which selects the clockCycle
                    // fallback.
                    refreshTime = Long.parseLong(temp.getEndTime());
                } catch (NumberFormatException e) {
                    DebugLog.warn(TAG,
                            "Program end time is not number, programId=" + temp.getId());
                }
                // When the airing program is first or last in the list, a schedule reload is
                // queued 2 s after the loop's next run: end - now + 4000 ms, or 62,000 ms with no
                // end time. Example: an end 300,000 ms away gives a loop run at 302,000 ms and a
                // reload at 304,000 ms.
                if (i == 0 || i == programList.size() - 1) {
                    long l = refreshTime > 0 ? refreshTime
                            - NtpTimeService.queryNtpTime() + 2000L : clockCycle;
                    detailHandler.removeMessages(MSG_REFRESH_DATE_PROGRAMS);
                    detailHandler.sendEmptyMessageDelayed(MSG_REFRESH_DATE_PROGRAMS,
                            l + 2000L);
                }
                break;
            }
            // The next loop run lands 2 s past the airing program's end, inside the following
            // program; for example, an end 90,000 ms away gives a delay of 92,000 ms.
            long l = refreshTime > 0 ? refreshTime - NtpTimeService.queryNtpTime() + 2000L
                    : clockCycle;
            DebugLog.info(TAG, "refreshHandler will run after " + l + " millis");
            detailHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRAM_LOOPER, l);
        }
        if (msg.what == MSG_REFRESH_DATE_PROGRAMS) {
            DebugLog.info(TAG, "Date autoRefresh is running!");
            // The reload's reply reaches onGetScheduleSuccess, which restarts the loop on the new
            // list when isPlayCurrent is true.
            refreshData();
        }
    }

    @Override
    public void switchChannelForPad() {
        // A new schedule restarts the loop only when the launched program was airing; otherwise
        // this method does nothing.
        if (this.isPlayCurrent) {
            startAutoRefreshLooperDelayed();
        }
    }

    /**
     * 如果当前节目正在播放，则初始化更新时刻表
     */
    private void initAutoLoop() {
        DebugLog.debug(TAG, "-->initAutoLoop()");
        ProgramBoxing boxing = new ProgramBoxing(program);
        // isPlayCurrent is decided here from the launched program alone; after this only onDestroy
        // changes it.
        if (boxing.isNowing()) {
            this.isPlayCurrent = true;
            startAutoRefreshLooperDelayed();
        } else {
            this.isPlayCurrent = false;
        }
    }
}
