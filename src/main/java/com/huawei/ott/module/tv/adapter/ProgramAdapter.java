/*
 * Keeps a channel's program list in step with the clock and starts playback from it.
 * handleProgramMessage handles message 1 by dropping expired programs that are not catch-up
 * programs and finding the airing one. If live tracking is on, it also switches the player and
 * scrolls to that program. It then re-posts itself for that program's end. Message 2 rebuilds the
 * date's list. onClick sends catch-up rows to a TVOD rights check and airing rows to a channel
 * rights check. On success, startPlay builds a Playable for the activity's player, and
 * needAutoRefreshLive records which path ran last. mContext is cast to TVProgramActivity for
 * player, progress bar and date calls.
 */
package com.huawei.ott.module.tv.adapter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
import com.huawei.ott.module.right.control.RightCallBackInterface;
import com.huawei.ott.module.right.control.RightController;
import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.activity.TVProgramActivity;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.Session;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * program adapter
 */
public class ProgramAdapter extends BaseProgramAdapter {
    private static final String TAG = "ProgramAdapter";

    /**
     * Shared singleton. gotoPlayLiveTV resets its password flag, context hash and previous content
     * id before each channel check.
     */
    private RightController rightController = RightController.getInstance();

    private Session session;

    /**
     * Construction method
     * 
     * @param context
     *            context
     * @param schedule
     *            channel
     * @param lvPlaybill
     *            show program list
     */
    public ProgramAdapter(Activity context, Schedule schedule, ListView lvPlaybill) {
        super(context, schedule, lvPlaybill);
        // Taken once, when the adapter is built. onClick reads its guest flag on every click.
        session = SessionService.getInstance().getSession();
    }

    @Override
    protected void handleProgramMessage(Message msg) {
        DebugLog.info(TAG, "[refreshHandler][handleMessage]-->msg.what = " + msg.what);
        // Stays 0 when no program is airing or its end time does not parse, which makes both
        // reschedules fall back to 60 seconds.
        long refreshTime = 0L;
        if (msg.what == 1) {
            DebugLog.info(TAG, "program list autoRefresh is running!");
            if (null == programList || programList.isEmpty()) {
                // With nothing to track, the looper is stopped and no next message is posted, so
                // refreshing ends here.
                stopAutoRefreshLooper();
                return;
            }
            DebugLog.info(TAG, "playbill is refreshing...");
            int nowPosition = 0;
            Program temp;
            // Expired entries are collected and removed after the loop, so programList is not
            // changed while it is being indexed.
            List<Program> removeList = new ArrayList<Program>();
            for (int i = 0; i < programList.size(); i++) {
                temp = programList.get(i);
                ProgramBoxing boxing = new ProgramBoxing(temp);
                // Programs with TVOD status 1 stay even once expired, so past catch-up programs
                // remain clickable.
                if (temp.getTVODStatus() != 1 && boxing.isExpired()) {
                    removeList.add(temp);
                }
                if (boxing.isNowing()) {
                    DebugLog.debug("needAutoRefreshLive handleProgramMessage", "needAutoRefreshLive:"
                            + needAutoRefreshLive);
                    nowPosition = i;
                    if (needAutoRefreshLive) {
                        ((TVProgramActivity) mContext).getPlayer().switchProgram(temp);
                        playingProgramStartTime = temp.getStartTime();
                        DebugLog.debug("needAutoRefreshLive handleProgramMessage", "playingProgramStartTime:"
                                + playingProgramStartTime);
                        // The loop breaks at the airing program, so removeList holds only entries
                        // before it. For example, airing index 7 with 3 removed gives 4 after
                        // removal, then 4 - 2 = 2, so two earlier rows stay visible above it.
                        // Results below 2 become 0.
                        nowPosition = nowPosition - removeList.size();
                        nowPosition = nowPosition < 2 ? 0 : nowPosition - 2;
                    }
                    try {
                        // A failed parse leaves refreshTime at 0 and only logs the program id.
                        refreshTime = Long.parseLong(temp.getEndTime());
                    } catch (NumberFormatException e) {
                        DebugLog.warn(TAG,
                                "Program end time is not number, programId=" + temp.getId());
                    }
                    // When the airing program is the first or last row, a date refresh is queued
                    // for its end plus 2000 ms, plus another 2000 ms when posted. For example, an
                    // end 600,000 ms away gives 604,000 ms, and an unparsed end gives 62,000 ms.
                    // removeMessages(2) keeps only one pending.
                    if (i == 0 || i == programList.size() - 1) {
                        long restOfToday = refreshTime > 0L ? refreshTime - NtpTimeService.queryNtpTime() + 2000
                                : 60 * 1000;
                        DebugLog.debug(TAG, "restOfToday: MSG_REFRESH_DATE_PROGRAMS" + restOfToday);
                        refreshHandler.removeMessages(2);
                        refreshHandler.sendEmptyMessageDelayed(2, restOfToday + 2000);
                    }
                    // Only the first airing program counts, and rows after it are not checked for
                    // expiry on this pass.
                    break;
                }
            }
            programList.removeAll(removeList);
            notifyDataSetChanged();
            // Scrolling happens only while following live and only when the flag allows it. The
            // flag is then set back to true, so at most one pass is skipped.
            if (needAutoRefreshLive && isRefreshCurrentProgram) {
                DebugLog.debug(TAG, "programlist set selection: " + nowPosition);
                programListView.setSelection(nowPosition);
            }
            isRefreshCurrentProgram = true;
            // The next pass runs 2000 ms after the airing program ends. For example, an end 90,000
            // ms away gives 92,000 ms, and no airing program gives 60,000 ms.
            refreshTime = refreshTime > 0L ? refreshTime - NtpTimeService.queryNtpTime() + 2000 : 60 * 1000;
            DebugLog.info(TAG, "refreshHandler will run after " + refreshTime + " millis");
            refreshHandler.sendEmptyMessageDelayed(1, refreshTime);
        }
        // Message 2 tears the adapter down and asks the activity to reload the date's programs.
        if (msg.what == 2) {
            DebugLog.info(TAG, "Date autoRefresh is running!");
            destroy();
            ((TVProgramActivity) mContext).refreshDate();
        }
    }

    /**
     * Play Program
     * 
     * @param program
     *            program
     */
    private void gotoPlayLiveTV(final Program program) {
        // Only result "0" starts playback. Any other result hides the progress bar and reports the
        // failure to the player.
        RightCallBackInterface callback = new RightCallBackInterface() {
            @Override
            public void callbackResult(String rightResult, String playURL, String bookmarkTime) {
                ((TVProgramActivity) mContext).getProgressBar().setVisibility(View.GONE);
                if ("0".equals(rightResult)) {
                    // Live playback passes no bookmark.
                    startPlay(playURL, program, null);
                    // Turning live tracking on makes later refresh passes switch the player to
                    // each new airing program.
                    needAutoRefreshLive = true;
                    DebugLog.debug(TAG, "-->gotoPlayLiveTV |needAutoRefreshLive:" + needAutoRefreshLive);
                    ((TVProgramActivity) mContext).getPlayer().switchProgram(program);
                } else {
                    ((TVProgramActivity) mContext).getPlayer().checkRightFailed();
                }
            }
        };
        ((TVProgramActivity) mContext).getProgressBar().setVisibility(View.VISIBLE);
        ((TVProgramActivity) mContext).setSearchProgram(null);
        rightController.setInputPwd(false);
        rightController.setContextHashCode(0);
        // Channel rights are checked against the schedule's id and media id, not the clicked
        // program.
        rightController.setPreContentId("");
        rightController.checkChannel(mContext, callback, schedule.getId(), schedule.getMediaId(), false);
    }

    /**
     * Catch-up program play
     * 
     * @param program
     *            program
     */
    private void gotoPlayCatchUpTV(final Program program) {
        // Basic processing permission checking service
        RightCallBackInterface catchUpTVCallback = new RightCallBackInterface() {
            @Override
            public void callbackResult(String rightResult, String playURL, String bookmarkTime) {
                ((TVProgramActivity) mContext).getProgressBar().setVisibility(View.GONE);
                if ("0".equals(rightResult)) {
                    // A positive bookmark shows a resume toast before playback starts from it.
                    if (!TextUtils.isEmpty(bookmarkTime) && Integer.parseInt(bookmarkTime) > 0) {
                        ToastUtil.showNoCancelToast(mContext, Strings.getInstance().getString(R.string.message_play_bookmark));
                    }
                    startPlay(playURL, program, bookmarkTime);
                    // Live tracking is turned off so refresh passes do not pull the player away
                    // from the catch-up program.
                    needAutoRefreshLive = false;
                    DebugLog.debug(TAG, "-->gotoPlayCatchUpTV |needAutoRefreshLive:" + needAutoRefreshLive);
                    ((TVProgramActivity) mContext).getPlayer().switchProgram(program);
                }
            }
        };
        ((TVProgramActivity) mContext).getProgressBar().setVisibility(View.VISIBLE);

        ((TVProgramActivity) mContext).setSearchProgram(program);
        // The activity keeps this program as its search program during the TVOD check, while the
        // live path clears it.
        rightController.checkTVOD(mContext, catchUpTVCallback, program.getId(), schedule.getMediaId());
    }

    private void startPlay(String playURL, Program program, String bookmarkTime) {
        // The playing start time is stored and the list redrawn so the rows reflect the new
        // program.
        playingProgramStartTime = program.getStartTime();
        notifyDataSetChanged();
        // Type 5 applies to an expired program with TVOD status 1. Otherwise type 2 applies when
        // the schedule's PLTV length is positive, and type 1 in all other cases.
        int playbackType = 1;
        if (program.getTVODStatus() == 1
                && new ProgramBoxing(program).isExpired()) {
            playbackType = 5;
        } else if (schedule.getPLTVLength() > 0) {
            playbackType = 2;
        }
        Playable playable = new Playable();
        playable.setPlayURL(playURL);
        playable.setPlayType(playbackType);
        playable.setSchedule(schedule);
        playable.setProgram(program);
        DebugLog.info(TAG, "[startPlay] --> bookmarkTime =  "+bookmarkTime);
        // The bookmark only applies to catch-up playback
        if (playbackType == 5) {
            // An empty bookmark means starting from 0.
            playable.setBookmark(TextUtils.isEmpty(bookmarkTime) ? 0 : Integer.parseInt(bookmarkTime));
        }

        DebugLog.info(TAG, "((TVProgramActivity) mContext).getPlayer().startPlay(playable)");
        ((TVProgramActivity) mContext).getPlayer().startPlay(playable);
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "[onClick] --> v.getId()  =  " + v.toString());
        // Rapid repeat taps are ignored.
        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }
        // Guests are sent to the login page when the context is a BaseActivity. Otherwise the tap
        // does nothing.
        if (session.isGuest()) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).switchLoginPage();
            }
        } else {
            // Each row's tag carries its position, read back through its string form.
            int position = Integer.parseInt(String.valueOf(v.getTag()));
            Program program = getItem(position);

            if (program == null) {
                DebugLog.debug(TAG, "program is null");
            } else {
                ProgramBoxing programBoxing = new ProgramBoxing(program);
                // A program that is neither an expired catch-up program nor airing, such as a
                // future one, starts nothing.
                if (program.getTVODStatus() == 1
                        && programBoxing.isExpired()) {
                    gotoPlayCatchUpTV(program);
                }
                if (programBoxing.isNowing()) {
                    gotoPlayLiveTV(program);
                }
            }
        }
    }
}
