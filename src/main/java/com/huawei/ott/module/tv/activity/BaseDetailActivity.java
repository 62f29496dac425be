/*
 * Abstract base for TV detail screens that drive playback, recording, reminders, channel favorites
 * and channel locks through controller objects, whose asynchronous callbacks this activity
 * implements itself. Subclasses supply parameter parsing, views and presentation, and
 * initController must run before any process method, since those methods use the session and the
 * controllers. A user action stores in flag which kind of rights check is pending and asks
 * RightController; callbackResult then dispatches on flag, either to the record menu or to doPlay.
 * Most actions show progressBar and their result callbacks hide it again. A channel switch saves
 * the previous schedule and program so that a failed rights check can restore them.
 */
package com.huawei.ott.module.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.composite.player.view.PlayViewTV;
import com.huawei.ott.gadget.dialog.CustomDialog;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.dialog.PINDialog;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.common.control.FavoriteCallbackInterface;
import com.huawei.ott.module.common.control.FavoriteController;
import com.huawei.ott.module.common.control.LockCallbackInterface;
import com.huawei.ott.module.common.control.LockController;
import com.huawei.ott.module.common.control.NPVRCallbackInterface;
import com.huawei.ott.module.common.control.NPVRController;
import com.huawei.ott.module.common.control.ReminderCallbackInterface;
import com.huawei.ott.module.common.control.ReminderController;
import com.huawei.ott.module.mytv.control.CheckPasswordCallback;
import com.huawei.ott.module.mytv.control.CheckPasswordController;
import com.huawei.ott.module.mytv.control.CheckPasswordException;
import com.huawei.ott.module.player.activity.PlayActivity;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.control.ProgramCallbackInterface;
import com.huawei.ott.module.tv.control.ProgramController;
import com.huawei.ott.module.tv.control.ScheduleCallbackInterface;
import com.huawei.ott.module.tv.control.ScheduleController;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.errorcode.ErrorCode;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.memnode.MEMReminderContent;
import com.huawei.ott.vpe.response.AddPVRResponse;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.response.QueryRecordingResponse;
import com.huawei.ott.vpe.response.QuerySubRecordingResponse;
import com.huawei.ott.vpe.response.UpdatePVRResponse;
import com.huawei.ott.vpe.vpenode.Channel;
import com.huawei.ott.vpe.vpenode.Favorite;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Reminder;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

/**
 * Every controller is built with this activity as its callback, so the interfaces listed here are
 * how each request's result comes back.
 */
public abstract class BaseDetailActivity extends PlayActivity implements RightCallBackInterface,
        ReminderCallbackInterface, NPVRCallbackInterface, ProgramCallbackInterface, FavoriteCallbackInterface,
        PINDialog.DialogClickListener, CheckPasswordCallback, LockCallbackInterface, ScheduleCallbackInterface {

    private static final String TAG = BaseDetailActivity.class.getSimpleName();

    /**
     * Values for flag that tell callbackResult whether the pending rights check was started for
     * recording or for playback.
     */
    private static final int RECORD_AUTH_FLAG = 0;

    private static final int PLAY_AUTH_FLAG = 1;

    /**
     * In this class it is only read, in callbackResult: the record menu appears after a successful
     * record rights check only when this is true.
     */
    public static boolean isSmallScreen;

    /**
     * Static guard shared by all instances: while a play rights check is in flight, further
     * processPlay calls do nothing. It is cleared by initController, by the play branch of
     * callbackResult, by the future-program branch of processPlay and by finish.
     */
    public static boolean nowIsAuthentication = false;
    
    protected Program program;

    protected Session session;

    protected ProgramController programController;

    protected ReminderController reminderController;

    protected NPVRController npvrController;

    protected RightController rightController;

    protected FavoriteController favoriteController;

    protected CheckPasswordController checkPasswordController;

    protected LockController lockController;

    protected PlayViewTV player;

    protected ImageViewExt recordImageView;

    protected ImageViewExt reminderImageView;

    protected ImageViewExt favoriteImageView;

    protected ImageViewExt lockImageView;

    /**
     * Last writer wins. If a record check and a play check overlap, callbackResult handles both
     * results the way the later caller asked.
     */
    private int flag;

    protected ViewGroup progressBar;

    /**
     * True only between changeChannel and the matching doPlay, which resets it on both success and
     * failure.
     */
    protected boolean isSwitchChannel = false;

    protected Schedule schedule;

    protected ScheduleController scheduleController;

    /**
     * oldSchedule and oldProgram hold the state from before a channel switch, and doPlay puts them
     * back if the new channel's rights check fails.
     */
    protected Schedule oldSchedule;

    protected Program oldProgram;

    /**
     * The schedule being switched to. doPlay adopts it only after the rights check returns "0".
     */
    protected Schedule changeSchedule;

    /**
     * If the password check throws, the spinner is hidden and the lock flow starts again, so the
     * user sees the PIN dialog (or the no-permission note) once more.
     */
    private CheckPasswordException mCheckPasswordException = new CheckPasswordException() {
        @Override
        public void onException() {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            processLock();
        }
    };

    protected abstract boolean parseParameters();

    protected abstract void initCommonViews();

    protected abstract void initListener();

    /**
     * Called from callbackResult after a successful record rights check on small screens.
     */
    protected abstract void showRecordMenu();

    protected abstract void hideRecordMenu();

    /**
     * Re-run after program detail arrives, after a schedule loads and after a successful channel
     * switch, so it must cope with program being null.
     */
    protected abstract void initPresentation();
    
    /**
     * Must be called before any process method. It also resets the static play guard, so a new
     * screen is not blocked by a check left pending on an earlier one.
     */
    protected void initController(){
        nowIsAuthentication = false;
        session = SessionService.getInstance().getSession();
        reminderController = new ReminderController(this, this);
        npvrController = new NPVRController(this, this);
        rightController = RightController.getInstance();
        programController = new ProgramController(this, this);
        favoriteController = new FavoriteController(this, this);

        checkPasswordController = new CheckPasswordController(this, this);
        // Without this, a failing password check would leave the spinner visible and never reopen
        // the PIN dialog.
        checkPasswordController.setExceptionCallback(mCheckPasswordException);

        lockController = new LockController(this, this);

        scheduleController = new ScheduleController(this, this);
    }
    
    /**
     * Toggles the recording of the current program, using recordImageView's selected state as
     * "already recorded". Expired programs and the placeholder id "-1" are ignored. Adding does
     * not record directly: it starts a channel rights check with flag set for recording, and
     * callbackResult then shows the record menu.
     */
    protected void processPVR(final String channelId, final String mediaId) {
        flag = RECORD_AUTH_FLAG;

        ProgramBoxing boxing = new ProgramBoxing(program);
        if (boxing.isExpired() || program.getId().equals("-1")) {
            return;
        }

        // The selected state is set by setRecordImage and by the PVR callbacks, so it mirrors the
        // last known server state.
        boolean isAdd = !recordImageView.isSelected();

        if (isAdd) {
            progressBar.setVisibility(View.VISIBLE);
            rightController.checkChannel(this, this, channelId, mediaId, true);//权限通过后去录制

        } else {//已经在录制的节目，再次点击，弹框提示是否取消录制（录制中节目）
            // A program that is airing cannot simply be deleted. The positive button calls
            // updatePVR on its task and passes the current NTP time converted to UTC.
            if (boxing.isNowing()) {
                CustomDialog dialog = DialogUtil.createOkAndCancelDialog(this,
                            Strings.getInstance().getString(R.string.message_stop_pvr),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The time is taken when the user confirms, not when
                                            // the dialog opens.
                                            String utcTimeNow = DateCalendarUtils.converToUTC(NtpTimeService
                                                    .queryNtpTime());
                                            progressBar.setVisibility(View.VISIBLE);//正在录制该节目
                                            npvrController.updatePVR(program.getPVRTaskId(), utcTimeNow,
                                                    "2", channelId, program.getId());
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                dialog.show();

            } else if (boxing.isFuture()) { //未来节目已经在录制，再次点击弹框提示用户是否取消录制
                CustomDialog dialog = DialogUtil.createOkAndCancelDialog(this,
                            Strings.getInstance().getString(R.string.message_cancel_pvr),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            progressBar.setVisibility(View.VISIBLE);
                                            npvrController.deletePVR(program.getPVRTaskId(), program.getId(), channelId);
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                dialog.show();
            } else {
                DebugLog.debug(TAG, "Do nothing");
            }
        }
    }

    /**
     * Starts playback through a rights check. Expired programs use checkTVOD keyed by program id;
     * airing programs, and the case of no program at all, use checkChannel keyed by schedule id.
     * schedule must be non-null on those paths.
     */
    protected  void processPlay() {
        flag = PLAY_AUTH_FLAG;
        // Guests never start a rights check. At most they get the future-program tip, and nothing
        // plays.
        if (session.isGuest()) {
            if (program != null) {
                ProgramBoxing boxing = new ProgramBoxing(program);
                if (boxing.isFuture()) {
                    player.showFutureTip();
                }
            }
            return;
        }

        //增加静态变量是否正在播放，如果再次点击的话，不予理睬
        if (!nowIsAuthentication) {
            nowIsAuthentication = true;
            if (program != null) {
                ProgramBoxing boxing = new ProgramBoxing(program);
                if (boxing.isExpired()) {
                    progressBar.setVisibility(View.VISIBLE);
                    rightController.checkTVOD(this, this, program.getId(), schedule.getMediaId());

                } else if (boxing.isNowing()) {
                    progressBar.setVisibility(View.VISIBLE);
                    rightController.checkChannel(this, this, schedule.getId(), schedule.getMediaId(), false);
                } else {
                    // A future program cannot play, so the guard is released at once; otherwise
                    // later taps would be ignored until finish.
                    nowIsAuthentication = false;
                    player.showFutureTip();
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                rightController.checkChannel(this, this, schedule.getId(), schedule.getMediaId(), false);
            }
        }
    }

    /**
     * Acts on the play rights result. Only retCode "0" counts as success. On success it builds a
     * Playable and starts the player; on any other code it tells the player and rolls back a
     * pending channel switch. isSwitchChannel is cleared at the end in both cases.
     */
    private void doPlay(String retCode, String playURL, String startTime) {
        if ("0".equals(retCode)) {
            Playable playable = new Playable();
            playable.setPlayURL(playURL);
            if (isSwitchChannel) {
                schedule = changeSchedule;
                playable.setSchedule(changeSchedule);
                // After a switch, the current program is the one PlayerUtils.getNowProgramPos
                // picks from the new schedule's list. If the list is null or empty, program
                // becomes null and later rendering shows the no-program text.
                if (changeSchedule.getProgramList() != null && changeSchedule.getProgramList().size() > 0) {
                    int currentIndex = PlayerUtils.getNowProgramPos(changeSchedule.getProgramList());
                    program = (Program) changeSchedule.getProgramList().get(currentIndex);
                } else {
                    program = null;
                }
            } else {
                playable.setSchedule(schedule);
            }

            int playType = getPlayType();
            playable.setPlayType(playType);
            playable.setProgram(program);
            // A bookmark is set only when getPlayType returned 5 and startTime parses to a
            // positive number. For example, startTime "120" sets a bookmark of 120 and shows the
            // bookmark toast, while "0" or an empty string sets none. startTime must be numeric
            // whenever it is not empty here.
            if (playType == 5 && !TextUtils.isEmpty(startTime) && Integer.parseInt(startTime) > 0) {
                // 有书签
                playable.setBookmark((TextUtils.isEmpty(startTime) ? 0 : Integer.parseInt(startTime)));
                ToastUtil.showNoCancelToast(this,
                            Strings.getInstance().getString(R.string.message_play_bookmark));
            }

            //播放视频
            DebugLog.info(TAG, " player.startPlay(playable);");
            player.startPlay(playable);

            // initPresentation runs only after startPlay, so the detail views are redrawn with the
            // adopted schedule and program.
            if (isSwitchChannel) {
                DebugLog.info(TAG, " player.startPlay(playable);");
                initPresentation();
                switchChannelForPad();
            }

        } else {
            // The player is told that rights failed whether or not a switch was in progress; only
            // the switch case restores the saved state.
            player.checkRightFailed();

            if (isSwitchChannel) {
                schedule = oldSchedule;
                program = oldProgram;

                oldSchedule = null;
                oldProgram = null;
                changeSchedule = null;
            }
        }

        isSwitchChannel = false;

    }

    /**
     * Empty hook that doPlay calls after a successful channel switch; subclasses may override it.
     */
    public void switchChannelForPad() {

    }

    /**
     * Reminders can only be set on future programs; expired or airing ones get the failure toast.
     * The operation is ADD when the icon is unselected and DELETE when it is selected, and
     * onReminderManagementSuccess flips the icon.
     */
    protected  void processReminder(String channelId) {
        ProgramBoxing boxing = new ProgramBoxing(program);
        if (boxing.isExpired() || boxing.isNowing()) {
            ToastUtil.showToast(this, Strings.getInstance().getString(R.string.add_remind_failed));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        boolean isAdd = !reminderImageView.isSelected();

        MEMReminderContent reminderContent = new MEMReminderContent();
        reminderContent.setType("1");
        reminderContent.setContentId(program.getId());
        reminderContent.setReminderContentType("PROGRAM");

        String operation = isAdd ? "ADD" : "DELETE";
        reminderController.reminderManagement(operation, reminderContent, channelId, false);
    }

    /**
     * Favorites apply to the channel, keyed by the schedule id, not to the program. The icon's
     * selected state chooses between ADD and DELETE.
     */
    protected  void processFavorite() {
        progressBar.setVisibility(View.VISIBLE);
        boolean isAdd = !favoriteImageView.isSelected();
        String operation = (isAdd ? "ADD" : "DELETE");
        String contentId = schedule.getId();
        String contentType = "CHANNEL";//TV频道
        favoriteController.favoriteManagement(operation, contentId, contentType, 1);
    }

    /**
     * Only a super profile may change a channel lock. Other profiles get a note whose text depends
     * on whether the channel is locked now. A super profile gets a PIN dialog, and confirming it
     * leads through onClickOk and onCheckPasswordCode to lockManagement.
     */
    protected  void processLock() {
        if (!session.getProfile().isSuper()) {
            String title = Strings.getInstance().getString(R.string.note);
            String message;
            if (lockImageView.isSelected()) {
                message = Strings.getInstance().getString(R.string.message_forbid_unlock);
            } else {
                message = Strings.getInstance().getString(R.string.message_forbid_lock);
            }
            DialogUtil.showPassErrorDialog(this, title, message);
        } else {
            PINDialog.Type type;
            if (lockImageView.isSelected()) {
                type = PINDialog.Type.TIPS_UNLOCK;
            } else {
                type = PINDialog.Type.TIPS_LOCK;
            }

            PINDialog pinDialog = new PINDialog(this, type, this);
            pinDialog.show();
        }
    }

    /**
     * Hides the record menu and adds a PVR for the current program only. onSuccessAddPVR or
     * onFailedAddPVR hides the spinner.
     */
    protected void addSingleRecording(final String channelId, String mediaId) {
        progressBar.setVisibility(View.VISIBLE);

        hideRecordMenu();
        npvrController.addPVR(mediaId, program.getId(), "2", channelId, program, false);
    }

    /**
     * Series variant, keyed by the program's series id. Its success callback refetches program
     * detail instead of hiding the spinner directly.
     */
    protected  void addSeriesRecording(final String channelId, String mediaId) {
        progressBar.setVisibility(View.VISIBLE);
        hideRecordMenu();
        npvrController.addSeriesPVR(mediaId, program.getSeriesId(), channelId, program);
    }

    /**
     * Same rendering as initProgramDetail, except that this one also hides progressBar.
     * Placeholder programs with id "-1" fall back to the no-program and unknown texts only when
     * their own name or introduction is empty. When program is null, the time view is left
     * unchanged.
     */
    protected void initProgramPresentation(TextViewExt nameTextView, TextViewExt timeTextView, TextViewExt descTextView) {

        progressBar.setVisibility(View.GONE);
        String programName;
        String introduce;

        if (program == null) {
            programName = Strings.getInstance().getString(R.string.tips_no_program);
            introduce = Strings.getInstance().getString(R.string.tips_unknown);
        } else {
            programName = program.getName();
            if ("-1".equals(program.getId()) && TextUtils.isEmpty(programName)) {
                programName = Strings.getInstance().getString(R.string.tips_no_program);
            }
            
            // On phones this sets a static flag that onDestroy clears, which presumably changes
            // how ChannelUtil formats the time.
            if (!DeviceInfo.isPad()) {
                ChannelUtil.isChangeFormat = true;
            }
            timeTextView.setText(ChannelUtil.formatProgramTime1(program.getStartTime(), program.getEndTime()));

            introduce = program.getIntroduce();
            if ("-1".equals(program.getId()) && TextUtils.isEmpty(introduce)) {
                introduce = Strings.getInstance().getString(R.string.tips_unknown);
            }
        }

        nameTextView.setText(programName);
        descTextView.setText(introduce);
    }
    
    /**
     * Renders the same fields without touching progressBar, for callers that must not hide a
     * spinner that is still running.
     */
    protected void initProgramDetail(TextViewExt nameTextView, TextViewExt timeTextView, 
            TextViewExt descTextView) {
        String programName;
        String introduce;

        if (program == null) {
            programName = Strings.getInstance().getString(R.string.tips_no_program);
            introduce = Strings.getInstance().getString(R.string.tips_unknown);
        } else {
            programName = program.getName();
            if ("-1".equals(program.getId()) && TextUtils.isEmpty(programName)) {
                programName = Strings.getInstance().getString(R.string.tips_no_program);
            }

            if (!DeviceInfo.isPad()) {
                ChannelUtil.isChangeFormat = true;
            }
            timeTextView.setText(ChannelUtil.formatProgramTime1(program.getStartTime(), program.getEndTime()));

            introduce = program.getIntroduce();
            if ("-1".equals(program.getId()) && TextUtils.isEmpty(introduce)) {
                introduce = Strings.getInstance().getString(R.string.tips_unknown);
            }
        }

        nameTextView.setText(programName);
        descTextView.setText(introduce);

    }
    
    /**
     * Syncs the record icon and its selected state from the program's npvr status: 1 shows the
     * single-record icon, 2 the series icon, and anything else unselected. Pads and phones use
     * different drawables.
     */
    protected void setRecordImage() {
        if (program == null) {
            DebugLog.error(TAG, "program is null");
            return;

        } else if (1 == program.getNpvrStatus()) {
            recordImageView.setSelected(true);
            if (DeviceInfo.isPad()) {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.livetv_icon_record_red));

            } else {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.ic_record_active));
            }
        } else if (2 == program.getNpvrStatus()) {
            //连续剧录制
            recordImageView.setSelected(true);
            if (DeviceInfo.isPad()) {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.btn_seriesrecording_checked));
            } else {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.ic_seriesrecord_active));
            }
            
        } else {
            recordImageView.setSelected(false);

            if (DeviceInfo.isPad()) {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.btn_recording_normal));

            } else {
                recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                            R.drawable.ic_record_unrecord));
            }
        }
    }

    /**
     * Derives the play type from the program and schedule. An expired program with TVOD status 1
     * gives 5, and an expired program with another status gives 1. Otherwise, including when
     * program is null, a schedule with a PLTV length above 0 gives 2, and anything else gives 1.
     */
    protected int getPlayType() {
        int playType = 1;
        if (program != null && new ProgramBoxing(program).isExpired()) {
            if (program.getTVODStatus() == 1) {
                playType = 5;
            }
        } else {
            if (schedule != null && schedule.getPLTVLength() > 0) {
                playType = 2;
            }
        }

        return playType;
    }
    
    /**
     * Single entry point for both kinds of rights result. It hides the spinner first, then lets
     * flag decide whether the result opens the record menu or goes to doPlay.
     */
    @Override
    public void callbackResult(String retCode, String playURL, String startTime) {
        DebugLog.info(TAG, "callbackResult: " + retCode);
        progressBar.setVisibility(View.GONE);

        switch (flag) {
            case RECORD_AUTH_FLAG:
                if ("0".equals(retCode) && isSmallScreen) {
                    showRecordMenu();
                }
                break;
            case PLAY_AUTH_FLAG:
                // The guard is released before doPlay, so a failed play can be retried straight
                // away.
                nowIsAuthentication = false;
                doPlay(retCode, playURL, startTime);
                break;
            default:
                break;
        }
    }
    
    /**
     * Flips the icon rather than setting it, which assumes nothing else changed the icon while the
     * request was pending.
     */
    @Override
    public void onReminderManagementSuccess() {
        reminderImageView.setSelected(!reminderImageView.isSelected());
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReminderManagementFailed(ErrorMessage errorStringNode) {
        ToastUtil.showToast(this, errorStringNode.getMessage());
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onQueryReminderSuccess(int total, List<Reminder> reminderList) {
    }

    @Override
    public void onQueryReminderFailed(ErrorMessage errorStringNode) {
    }

    @Override
    public void onSuccessLoadRecords(QueryRecordingResponse response) {
    }

    @Override
    public void onSuccessLoadSubPVR(QuerySubRecordingResponse response) {
    }

    @Override
    public void onSuccessDeleteSeriesRecording(String retCode, String retMsg, String periodPVRID) {
    }

    @Override
    public void onFailedDeleteSeriesRecording(ErrorMessage stringNode) {
    }

    /**
     * Resets the icon to the not-recording state after a sub-recording is deleted.
     */
    @Override
    public void onSuccessDeleteSubRecording(String retCode, String retMsg) {
        recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                    R.drawable.ic_record_unrecord));

        recordImageView.setSelected(false);

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailedDeleteSubRecording(ErrorMessage stringNode) {
        ToastUtil.showToast(this, stringNode.getMessage());

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Marks the program as recorded with the single-record icon for the device type.
     */
    @Override
    public void onSuccessAddPVR(AddPVRResponse addPVRResponse) {
        if (DeviceInfo.isPad()) {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.livetv_icon_record_red));
        } else {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.ic_record_active));
        }
        
        recordImageView.setSelected(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailedAddPVR(ErrorMessage stringNode) {
        ToastUtil.showToast(this, stringNode.getMessage());
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Refetching the detail makes onGetProgramDetailSuccess replace program, redraw the views and
     * hide the spinner. If the detail comes back null, the spinner stays visible.
     */
    @Override
    public void onSuccessAddSeriesPVR(String retCode, String retMsg) {
        //重新刷新下当前节目的录制情况
        programController.getProgramDetail(program.getId(), null, null);
        
        if (DeviceInfo.isPad()) {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), 
                        R.drawable.btn_seriesrecording_checked));
        } else {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(), 
                        R.drawable.ic_seriesrecord_active));
        }
        recordImageView.setSelected(true);
    }

    @Override
    public void onFailedAddSeriesPVR(ErrorMessage stringNode) {
        ToastUtil.showToast(this, stringNode.getMessage());

        progressBar.setVisibility(View.GONE);
    }

    /**
     * A successful update, as sent by the stop dialog in processPVR, shows the program as no
     * longer recorded.
     */
    @Override
    public void onSuccessUpdatePVR(UpdatePVRResponse response) {
        if (DeviceInfo.isPad()) {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.btn_recording_normal));
        } else {
            recordImageView.setImageDrawable(Drawables.getInstance().getDrawable(getResources(),
                        R.drawable.ic_record_unrecord));
        }

        recordImageView.setSelected(false);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailedUpdatePVR(ErrorMessage stringNode) {
        ToastUtil.showToast(this, stringNode.getMessage());
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void onQueryProgramSuccess(int total, List<Program> list) {
    }

    /**
     * Replaces the current program only when the result is non-null. For an airing program it also
     * broadcasts the series-add action, carrying the program's PVR task id and program id as
     * extras.
     */
    @Override
    public void onGetProgramDetailSuccess(Program program, Channel channel) {
        if (program != null) {
            this.program = program;
            progressBar.setVisibility(View.GONE);
            
            initPresentation();
            
            ProgramBoxing boxing = new ProgramBoxing(program);
            if (boxing.isNowing()) {
                Intent intent = new Intent("com.huawei.ott.npvr.management.add.series");
                intent.putExtra("reminder.management.series.subid", program.getPVRTaskId());
                intent.putExtra("reminder.management.series.program", program.getId());
                OTTApplication.getContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onGetScheduleDetailSuccess(Schedule schedule) {
    }

    @Override
    public void onProgramException(int errorId) {
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * Toggles the favorite icon, mirrors the state into its content description, and passes it to
     * the player as 1 or 0. Favorites use 0 as the first argument and locks use 1.
     */
    @Override
    public void onFavoriteManagementSuccess() {
        favoriteImageView.setSelected(!favoriteImageView.isSelected());
        favoriteImageView.setContentDescription(favoriteImageView.isSelected() ? "favorite" : "unfavorite");

        int state = favoriteImageView.isSelected() ? 1 : 0;
        //更新多屏播放器状态
        player.updateFavouriteOrLock(0, state);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onFavoriteManagementFailed(ErrorMessage errorMessage) {
        ToastUtil.showToast(this, errorMessage.getMessage());
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onFavoriteManagementException(int errorId) {
        DebugLog.warn(TAG, "onFavoriteManagementException, errorCode=" + errorId);
        progressBar.setVisibility(View.GONE);

    }
    @Override
    public void onQueryFavoriteResponse(List<Favorite> favoriteList) {
    }

    @Override
    public void onQueryFavoriteException(String msg, int taskId) {
    }

    /**
     * With no network, the PIN is not checked and the spinner is hidden. Otherwise the PIN is
     * verified before any lock change is sent.
     */
    @Override
    public void onClickOk(String pwd, PINDialog.Type type) {
        if (OTTApplication.getContext().isNetworkAbnormal()) {//networkError
            DebugLog.debug(TAG, "!OTTApplication.getContext().isNetworkAbnormal()");
            ToastUtil.showToast(this, Strings.getInstance().getString(R.string.message_network_disconnect));
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // 先进行校验
            checkPasswordController.checkPassWord(pwd, "3");
        }
    }

    @Override
    public void onClickCancel() {
    }

    /**
     * A response with error code "0" toggles the channel lock under the admin profile id: DELETE
     * when the icon is selected, ADD otherwise. Any other non-null response shows the mapped error
     * and reopens the lock flow. A null response only hides the spinner.
     */
    @Override
    public void onCheckPasswordCode(CheckPasswordResponse response) {
        DebugLog.debug(TAG, "onCheckPasswordCode|code=" + response);
        if (response != null && "0".equals(response.getErrorCode())) {
            String operation = (lockImageView.isSelected() ? "DELETE" : "ADD");
            SessionService.getInstance();
            lockController.lockManagement(operation, schedule.getId(), "CHANNEL",
                    SessionService.getAdminProfileId(), 0, true);
        } else {
            if (response != null) {
                String errorCode = response.getErrorCode();
                ErrorMessage errorNode = ErrorCode.findError(response.getMemType(), errorCode);
                ToastUtil.showToast(this, errorNode.getMessage());
                
                if (!"0".equals(errorCode)) {
                    processLock();
                }
            }
            progressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Flips the lock icon and passes the new state to the player under 1.
     */
    @Override
    public void onLockManagementSuccess() {
        lockImageView.setSelected(!lockImageView.isSelected());

        int state = lockImageView.isSelected() ? 1 : 0;
        player.updateFavouriteOrLock(1, state);
        progressBar.setVisibility(View.GONE);
        
    }

    @Override
    public void onLockManagementFailed(ErrorMessage errorMessage) {
        ToastUtil.showToast(this, errorMessage.getMessage());
        progressBar.setVisibility(View.GONE);
        
    }

    @Override
    public void onLockManagementException(int errorId) {
        DebugLog.warn(TAG, "onLockManagementException, errorCode=" + errorId);
        progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void onQueryScheduleSuccess(int total, List<Schedule> list, int type, String categoryId, String date) {
    }

    @Override
    public void onQueryScheduleException(int errorId, int type, String categoryId, String date) {
    }

    /**
     * A loaded schedule is rendered first and then played, so processPlay sees the new schedule.
     */
    @Override
    public void onGetScheduleSuccess(Schedule schedule) {
        this.schedule = schedule;
        initPresentation();
        processPlay();
    }

    @Override
    public void onScheduleException(int errorId) {
    }

    @Override
    public void onException(int errorId) {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Starts a switch without changing schedule or program yet. The rights result reaches doPlay
     * through the play flag, and doPlay adopts or rolls back the switch. Unlike processPlay, this
     * neither shows the spinner nor checks the static guard.
     */
    @Override
    public void changeChannel(Schedule schedule) {
        //开始切换频道
        DebugLog.debug(TAG, "--->changeChannel");
        
        isSwitchChannel = true;
        
        oldSchedule = this.schedule;
        oldProgram = program;
        changeSchedule = schedule;
        
        flag = PLAY_AUTH_FLAG;
        rightController.checkChannel(this, this, schedule.getId(), schedule.getMediaId(), false);
    }
    
    /**
     * Guests are sent to the login page instead of starting a rights check.
     */
    @Override
    public void rePlay() {
        if (session.isGuest()) {
            switchLoginPage();
        } else {
            processPlay();
        }
    }

    @Override
    public void changeOrientation(boolean isPortrait) {
    }
    
    /**
     * Clears the static format flag that the render methods set on phones, so it does not carry
     * over to other screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelUtil.isChangeFormat = false;
    }

    /**
     * Cancels any pending rights request and clears the static play guard before closing, so the
     * next detail screen can start playback.
     */
    @Override
    public void finish() {
        DebugLog.info(TAG, "finish()");
        
        if (rightController != null) {
            rightController.cancelRight();
        }
        
        nowIsAuthentication = false;
        
        super.finish();
    }
}
