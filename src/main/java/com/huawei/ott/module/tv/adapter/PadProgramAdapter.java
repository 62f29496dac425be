/*
 * Extends BaseProgramAdapter for the pad program list with a refresh loop, a progress bar on the
 * current row, and a click that opens a detail screen. The constructor starts the loop. Each
 * message 1 drops expired non-TVOD programs that come before the current one, moves the list to
 * the row above the current program, and schedules the next run just after that program ends.
 * setProgramView adds the progress bar to the base styling. onClick sends the schedule and the
 * clicked program as JSON to PadTVProgramActivity.
 */
package com.huawei.ott.module.tv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.huawei.ott.module.service.NtpTimeService;
import com.huawei.ott.module.tv.activity.PadTVProgramActivity;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

public class PadProgramAdapter extends BaseProgramAdapter {
    private static final String TAG = "PadProgramAdapter";

    public PadProgramAdapter(Activity context, Schedule schedule, ListView programList) {
        super(context, schedule, programList);
        // The refresh loop starts as soon as the adapter is built, so handleProgramMessage can run
        // before any row is drawn.
        startAutoRefreshLooperDelayed();
    }

    @Override
    protected void handleProgramMessage(Message msg) {
        DebugLog.info(TAG, "[refreshHandler][handleMessage]-->msg.what = " + msg.what);
        long endTime = 0;
        int nowPosition = 0;
        long currentTime = 0;
        List<Program> tempRemoveList = null;
        // Only message 1 is handled; any other code is ignored.
        switch (msg.what) {
            case 1:
                // With no programs the loop stops, and nothing refreshes again until the loop is
                // restarted.
                if (programList == null || programList.isEmpty()) {
                    stopAutoRefreshLooper();
                } else {
                    DebugLog.info(TAG, "playbill is refreshing...");
                    nowPosition = 0;
                    endTime = 0L;
                    tempRemoveList = new ArrayList<Program>();
                    // The scan stops at the first current program, so only programs before it can
                    // be removed and later ones are never checked.
                    for (int i = 0; i < programList.size(); i++) {
                        Program tempProgram = programList.get(i);
                        ProgramBoxing tempPlaybillModel = new ProgramBoxing(tempProgram);
                        // A program is dropped only when it has ended and its TVOD status is not
                        // 1, so programs that still offer replay stay in the list.
                        if (tempProgram.getTVODStatus() != 1 && tempPlaybillModel.isExpired()) {
                            tempRemoveList.add(tempProgram);
                        }

                        if (tempPlaybillModel.isNowing()) {
                            // The index is moved back by the removals made so far and then by one,
                            // so the row above the current program is selected. For example, index
                            // 5 with 2 removals gives 3, then 2. A result below 1 becomes 0.
                            nowPosition = i - tempRemoveList.size();
                            if (nowPosition < 1) {
                                nowPosition = 0;
                            } else {
                                nowPosition = nowPosition - 1;
                            }
                            this.playingProgramStartTime = tempProgram.getStartTime();
                            try {
                                // If the end time cannot be parsed, endTime stays 0 and the next
                                // run falls back to the one-minute delay.
                                endTime = Long.parseLong(tempProgram.getEndTime());
                            } catch (NumberFormatException e) {
                                DebugLog.warn(TAG,
                                        "Program end time is not number, programId=" + tempProgram.getId());
                            }
                            break;
                        }
                    }
                    // Removal waits until the loop ends so that the index-based scan does not skip
                    // items.
                    programList.removeAll(tempRemoveList);
                    notifyDataSetChanged();
                    DebugLog.debug(TAG, "programlist set selection: " + nowPosition);

                    // 第一次不需要刷新正在播放节目
                    if (isRefreshCurrentProgram) {
                        programListView.setSelection(nowPosition);
                    }
                    isRefreshCurrentProgram = true;

                    // The default delay is 60 seconds. When the current program's end time is
                    // known, the delay becomes that end time minus the NTP time plus 2 seconds.
                    // For example, an end 60000 ms away gives a delay of 62000 ms.
                    currentTime = 60 * 1000L;
                    if (endTime > 0) {
                        currentTime = endTime - NtpTimeService.queryNtpTime() + (2 * 1000L);
                    }
                    refreshHandler.sendEmptyMessageDelayed(1, currentTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setProgramView(ViewHolder viewHolder, ProgramBoxing programBoxing, Program program) {
        int value = super.setProgramView(viewHolder, programBoxing, program);
        // The base method returns 0 for the current program; only that row shows the bar, and
        // setProgress must run before the minute values are read.
        if (value == 0) {
            viewHolder.programProgress.setVisibility(View.VISIBLE);
            programBoxing.setProgress();
            viewHolder.programProgress.setMax(programBoxing.getMinutes());
            viewHolder.programProgress.setProgress(programBoxing.getMinutesNow());
        } else {
            viewHolder.programProgress.setVisibility(View.GONE);
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        DebugLog.info(TAG, "[onClick] --> v.getId()  =  " + v.toString());

        if (DealSecondClickUtil.isFastDoubleClick()) {
            return;
        }

        // The clicked view's tag holds the row position, and it is read back through its string
        // form.
        int position = Integer.parseInt(String.valueOf(v.getTag()));
        Program program = getItem(position);
        // Without a program, a context or a schedule there is nothing to open, so the click is
        // ignored.
        if (program == null || mContext == null || schedule == null) {
            return;
        }
        Intent intent = new Intent(mContext, PadTVProgramActivity.class);
        // Both objects go as JSON strings under the keys "schedule" and "program", so the
        // receiving activity must parse them with the same keys.
        intent.putExtra("schedule", JsonParse.toJsonString(schedule));
        intent.putExtra("program", JsonParse.toJsonString(program));
        mContext.startActivity(intent);
    }

}
