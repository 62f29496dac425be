/*
 * Turns one channel's schedule into list rows and styles each row as past, current or upcoming.
 * setData takes the program list from the given Schedule and stores an optional ProgramTime.
 * getView draws a row as current when that ProgramTime's program id matches the row's. Otherwise
 * it lets a new ProgramBoxing compare the program with now. Clicks on a row or on its play text go
 * to the ILiveTVCallback given at construction, together with the channel and the row's program,
 * unless the fast-double-click check drops them.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.bean.PadLiveData;
import com.huawei.ott.module.tv.bean.ProgramTime;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

public class PadListModeProgramAdapter extends BaseAdapter {
    private static final String TAG = "PadListModeProgramAdapter";

    private LayoutInflater inflater;
    private Context context;

    /**
     * Taken as is from channel.getProgramList(); null means the list shows no rows.
     */
    private List<Program> programList;

    /**
     * When set, the row whose program id matches this object's program is drawn as current, with
     * its progress read from here rather than from the clock.
     */
    private ProgramTime nowProgramTime;

    /**
     * Read by expired rows to decide whether replay is offered, and passed to the callback on
     * every click.
     */
    private Schedule channel;

    private PadLiveData.ILiveTVCallback itemCallback;

    public PadListModeProgramAdapter(Context context, PadLiveData.ILiveTVCallback itemCallback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemCallback = itemCallback;
    }

    @Override
    public int getCount() {
        // Returns zero before setData has run or after setData(null), so getView is not asked for
        // rows then.
        return programList != null ? programList.size() : 0;
    }

    @Override
    public Program getItem(int position) {
        return programList != null ? programList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows change only at their next redraw or data
     * change.
     */
    public void setNowProgramTime(ProgramTime nowProgramTime) {
        this.nowProgramTime = nowProgramTime;
    }

    /**
     * Replaces the channel, the program list and the current ProgramTime together; a null channel
     * empties the list, and the view is then notified.
     */
    public void setData(Schedule channel, ProgramTime nowProgramTime) {
        this.channel = channel;
        if (channel != null) {
            this.programList = channel.getProgramList();
        } else {
            this.programList = null;
        }
        this.nowProgramTime = nowProgramTime;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its child lookups are cached in the tag; a recycled row
        // gets the same holder back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_program_pad, parent, false);

            viewHolder.programNameTextView = (TextViewExt) convertView.findViewById(R.id.textview_program_name);
            viewHolder.programTimeTextView = (TextViewExt) convertView.findViewById(R.id.textview_program_time);
            viewHolder.programProgress = (ProgressBar) convertView.findViewById(R.id.progressbar_program);
            viewHolder.playTextView = (TextViewExt) convertView.findViewById(R.id.text_play);
            viewHolder.recordImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_program_record);
            viewHolder.remindImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_program_remind);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Program program = programList.get(position);
        String programName = program.getName();
        // A placeholder program has id "-1" and no name, and shows the no-program tip text in
        // place of the name.
        if ("-1".equals(program.getId()) && TextUtils.isEmpty(programName)) {
            programName = Strings.getInstance().getString(R.string.tips_no_program);
        }
        viewHolder.programNameTextView.setText(programName);

        // Only the start time is shown, as formatted by ChannelUtil.
        String programTime = ChannelUtil.getProgramStartTime(program.getStartTime());
        viewHolder.programTimeTextView.setText(programTime);

        // An id match here takes priority over the clock comparison below.
        if (nowProgramTime != null && nowProgramTime.getProgram().getId().equals(program.getId())) {
            DebugLog.debug(TAG, "getView nowProgramTime" + nowProgramTime.getPosition());
            nowing(viewHolder, this.nowProgramTime, program);
        } else {
            ProgramBoxing playbillBoxing = new ProgramBoxing(program);
            // Hidden first because a recycled row may still show the bar; the current-program
            // branch makes it visible again.
            viewHolder.programProgress.setVisibility(View.GONE);
            int value = playbillBoxing.compareToNow();
            // -1 goes to the expired style, 0 to the current style and 1 to the upcoming style;
            // any other value leaves the recycled row's previous colours and icons in place.
            switch (value) {
                case -1:
                    expired(viewHolder, program);
                    break;
                case 0:
                    nowing(viewHolder, playbillBoxing, program);
                    break;
                case 1:
                    future(viewHolder, program);
                    break;
                default:
                    break;
            }
        }
        // Rebuilt on every bind so that a recycled row opens its new program rather than the one
        // it showed before.
        convertView.setOnClickListener(new OnItemViewOnClickListener(program));
        return convertView;
    }

    /**
     * Caches one row's child views so that getView does not look them up again on each bind.
     */
    private class ViewHolder {
        private TextViewExt programNameTextView;
        private ProgressBar programProgress;
        private TextViewExt programTimeTextView;
        private TextViewExt playTextView;
        private ImageViewExt recordImageView;
        private ImageViewExt remindImageView;
    }

    /**
     * Uses the minute values of the supplied ProgramTime, cast to int, as the bar's maximum and
     * progress; for 90 and 30 the bar is one third full. The record icon shows for any non-zero
     * NPVR status, the remind icon is hidden, and the play text opens this program.
     */
    private void nowing(ViewHolder viewHolder, ProgramTime playbillBoxing, Program program) {
        viewHolder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C3));
        viewHolder.programTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C3));
        viewHolder.programProgress.setVisibility(View.VISIBLE);
        viewHolder.programProgress.setMax((int)playbillBoxing.getMinutes());
        viewHolder.programProgress.setProgress((int)playbillBoxing.getMinutesNow());
        viewHolder.remindImageView.setVisibility(View.GONE);
        viewHolder.recordImageView.setVisibility(program.getNpvrStatus() != 0 ? View.VISIBLE : View.GONE);
        viewHolder.playTextView.setVisibility(View.VISIBLE);
        viewHolder.playTextView.setText(Strings.getInstance().getString(R.string.btn_play));
        viewHolder.playTextView.setOnClickListener(new PadListModeProgramAdapter.OnItemViewOnClickListener(program));
    }

    /**
     * Same styling as the ProgramTime variant, but setProgress must run on the ProgramBoxing
     * before its minute values are read.
     */
    private void nowing(ViewHolder viewHolder, ProgramBoxing playbillBoxing, Program program) {
        viewHolder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C3));
        viewHolder.programTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C3));
        viewHolder.programProgress.setVisibility(View.VISIBLE);
        playbillBoxing.setProgress();
        viewHolder.programProgress.setMax(playbillBoxing.getMinutes());
        viewHolder.programProgress.setProgress(playbillBoxing.getMinutesNow());
        viewHolder.remindImageView.setVisibility(View.GONE);
        viewHolder.recordImageView.setVisibility(program.getNpvrStatus() != 0 ? View.VISIBLE : View.GONE);
        viewHolder.playTextView.setVisibility(View.VISIBLE);
        viewHolder.playTextView.setText(Strings.getInstance().getString(R.string.btn_play));
        viewHolder.playTextView.setOnClickListener(new PadListModeProgramAdapter.OnItemViewOnClickListener(program));
    }

    /**
     * The replay text is offered only when the channel's TVOD flag is 1; otherwise no action is
     * shown. The progress bar and both icons are always hidden, and the text takes the past
     * colour.
     */
    private void expired(ViewHolder viewHolder, Program program) {
        viewHolder.programProgress.setVisibility(View.GONE);
        viewHolder.remindImageView.setVisibility(View.GONE);
        viewHolder.recordImageView.setVisibility(View.GONE);
        if (channel != null && channel.getIsTVOD() == 1) {
            viewHolder.playTextView.setVisibility(View.VISIBLE);
            viewHolder.playTextView.setText(Strings.getInstance().getString(R.string.btn_replay));
            viewHolder.playTextView.setOnClickListener(new PadListModeProgramAdapter.OnItemViewOnClickListener(program));
        } else {
            viewHolder.playTextView.setVisibility(View.GONE);
        }
        viewHolder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
        viewHolder.programTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
    }

    /**
     * The record icon shows only when the NPVR status is exactly 1, which is narrower than the
     * non-zero test for current rows. The remind icon follows the remind status, and the play text
     * is hidden because an upcoming program cannot be played yet.
     */
    private void future(ViewHolder viewHolder, Program program) {
        viewHolder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
        viewHolder.programTimeTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
        viewHolder.recordImageView.setVisibility(program.getNpvrStatus() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.remindImageView.setVisibility(program.getRemindStatus() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.playTextView.setVisibility(View.GONE);
    }

    /**
     * Holds the program for one row so that a click reports that row's program.
     */
    class OnItemViewOnClickListener implements View.OnClickListener {
        Program program;

        OnItemViewOnClickListener(Program program) {
            this.program = program;
        }

        @Override
        public void onClick(View v) {
            // Drops a click that comes too soon after the one before, so that one tap does not
            // start playback twice.
            if (DealSecondClickUtil.isFastDoubleClick()) {
                return;
            }

            // With no callback, clicks have no effect.
            if (itemCallback != null) {
                itemCallback.onItemPlayBill(channel, this.program);
            }
        }

    }
}
