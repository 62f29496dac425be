/*
 * Base list adapter that shows one channel's programs as rows. Each row is classified against the
 * current time as expired, playing or future, and that class sets its status icons and text color.
 * getView inflates a pad or phone row once per recycled view and hands it to buildProgramView,
 * which calls setProgramView and then expired, playing or future. A static start time, shared by
 * every instance, marks the focused program; setFocusedProgram sets it, and each branch compares
 * against it to highlight that row. A ViewHandler delivers refresh messages to the subclass's
 * handleProgramMessage; the constructor posts the first one, and destroy removes pending messages
 * and drops the handler.
 */
package com.huawei.ott.module.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.boxing.ProgramBoxing;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.android.ViewHandler;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProgramAdapter extends BaseAdapter implements
        View.OnClickListener {
    private static final String TAG = "BaseProgramAdapter";

    protected static final int MSG_REFRESH_PROGRAM_LOOPER = 0x01;

    protected static final int MSG_REFRESH_DATE_PROGRAMS = 0x02;

    /**
     * 24 hours in milliseconds, 1000*60*60*24 = 86,400,000; the cast to long comes first, so the
     * whole product is computed in long arithmetic.
     */
    protected static final long ONE_DAY_MILLIS = (long) 1000 * 60 * 60 * 24;

    /**
     * Delay in milliseconds (16 seconds) before the first refresh message that
     * startAutoRefreshLooperDelayed posts.
     */
    protected static final int clockCycle = 16000;

    protected Schedule schedule;

    protected Context mContext;

    private LayoutInflater inflater;

    protected List<Program> programList = new ArrayList<Program>();

    protected ListView programListView;

    /**
     * Start time of the focused program, shared by all adapter instances because it is static.
     * Rows match it by string equality on their start time, so it is null or empty until
     * setFocusedProgram or playing() assigns it.
     */
    static String playingProgramStartTime;
    /*
     * reset some programs`s status, need to refresh these programs 
     */
    static boolean needAutoRefreshLive = true;

    /*
     * reset current programs`s status,default value is true to refresh current
     * program on first time
     */
    public boolean isRefreshCurrentProgram = true;

    /**
     * Forwards every message to the subclass, which decides how MSG_REFRESH_PROGRAM_LOOPER and
     * MSG_REFRESH_DATE_PROGRAMS are handled and whether to post them again.
     */
    protected ViewHandler refreshHandler = new ViewHandler() {

        @Override
        public void handleMessage(Message msg) {
            handleProgramMessage(msg);
        }

    };

    protected abstract void handleProgramMessage(Message msg);

    /**
     * The first refresh message is posted here, so the subclass's handleProgramMessage can run 16
     * seconds after construction even before any program list has arrived.
     */
    public BaseProgramAdapter(Activity context, Schedule schedule,
            ListView lvPlaybill) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.schedule = schedule;
        this.programListView = lvPlaybill;

        startAutoRefreshLooperDelayed();
    }

    /**
     * A null or empty list is ignored and the current rows are kept, but the view is still
     * notified. A non-empty list is copied into the adapter's own list, so the caller's list
     * object is not held.
     */
    public void updateProgramList(List<Program> list) {
        if (list != null && !list.isEmpty()) {
            programList.clear();
            programList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isRefreshCurrentProgram() {
        return isRefreshCurrentProgram;
    }

    public void setRefreshCurrentProgram(boolean isRefreshCurrentProgram) {
        this.isRefreshCurrentProgram = isRefreshCurrentProgram;
    }

    @Override
    public int getCount() {
        // programList is created at declaration, so this guard matters only if a subclass sets it
        // to null.
        return programList != null ? programList.size() : 0;
    }

    @Override
    public Program getItem(int position) {
        // Out-of-range positions throw from List.get; null is returned only when the list itself
        // is null.
        return programList != null ? programList.get(position) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.debug(TAG, "getView()");
        ViewHolder holder = null;
        // Inflation and the child lookups happen only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            if (DeviceInfo.isPad()) {
                convertView = inflater.inflate(R.layout.tv_program_item_pad,
                        parent, false);
            } else {
                convertView = inflater.inflate(R.layout.tv_program_item,
                        parent, false);
            }
            holder.tvProgramName = (TextViewExt) convertView
                    .findViewById(R.id.program_name);
            holder.tvProgramTime = (TextViewExt) convertView
                    .findViewById(R.id.program_time);
            holder.programProgress = (ProgressBar) convertView
                    .findViewById(R.id.progressbar_program);
            holder.tvProgramStatusIcons = convertView
                    .findViewById(R.id.program_status_icons);
            holder.text_play = (TextViewExt) convertView
                    .findViewById(R.id.text_play);
            holder.text_timeShift = (TextViewExt) convertView
                    .findViewById(R.id.text_timeshift);
            holder.img_record = (ImageViewExt) convertView
                    .findViewById(R.id.img_record);
            holder.img_reminder = (ImageViewExt) convertView
                    .findViewById(R.id.img_reminder);
            holder.programLayout = (RelativeLayoutExt) convertView
                    .findViewById(R.id.tv_program_row);

            // The time-shift and play badges use a GradientDrawable background (the cast fails for
            // any other drawable type). Their border is set once at creation: 0.5625 dp converted
            // to pixels, in color C66.
            GradientDrawable dtime = (GradientDrawable) holder.text_timeShift
                    .getBackground();
            dtime.setStroke(
                    DensityUtil.dip2px(mContext, 0.5625f), Colors
                            .getInstance().getColor(mContext.getResources(), R.color.C66));

            GradientDrawable dplay = (GradientDrawable) holder.text_play
                    .getBackground();
            dplay.setStroke(
                    DensityUtil.dip2px(mContext, 0.5625f), Colors
                            .getInstance().getColor(mContext.getResources(), R.color.C66));
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so every per-row view state has to be set
        // again in the bind path, or the recycled row's state will show.
        buildProgramView(position, holder);
        return convertView;
    }

    /**
     * Build single program view.<br>
     * 
     * @param position
     * @param refHolder
     */
    private void buildProgramView(int position, ViewHolder refHolder) {
        Program p = programList.get(position);
        if (p != null) {
            // An id of "-1" with an empty name is a placeholder entry, shown with the "no program"
            // tip text instead of a name.
            if ("-1".equals(p.getId())
                    && TextUtils.isEmpty(p.getName())) {
                refHolder.tvProgramName.setText(Strings.getInstance()
                        .getString(R.string.tips_no_program));
            } else {
                refHolder.tvProgramName.setText(p.getName());
            }
            ProgramBoxing pb = new ProgramBoxing(p);
            refHolder.tvProgramTime.setText(ChannelUtil.getFormatDateTimeZone(
                    p.getStartTime(), "HH:mm"));
            // The icon area stores its row position as a tag and reports clicks to this adapter.
            // This class is abstract and does not define onClick, so a concrete subclass supplies
            // it and uses the tag to find the program.
            refHolder.tvProgramStatusIcons.setTag(position);
            refHolder.tvProgramStatusIcons.setOnClickListener(this);
            setProgramView(refHolder, pb, p);
        }
    }

    /**
     * Set different programs different view <br>
     * 
     * @param viewHolder
     * @param program
     * @param p2
     * @return the program's time status relative to now: -1 expired, 0 playing, 1 future
     */
    protected int setProgramView(ViewHolder viewHolder, ProgramBoxing program,
            Program p2) {
        // compareToNow yields -1, 0 or 1 for expired, playing and future. Any other value changes
        // nothing, so the row keeps whatever icons and colors the recycled view had.
        int status = program.compareToNow();
        switch (status) {
        case -1:
            expired(viewHolder, p2);
            break;
        case 0:
            playing(viewHolder, p2);
            break;
        case 1:
            future(viewHolder, p2);
            break;
        default:
            break;
        }
        return status;
    }

    /**
     * Reset status icons
     * 
     * @param viewHolder
     * @param timeShift
     *            : show timeshift icon or not, can not be visible at the same
     *            time with the play icon
     * @param play
     *            : show play icon or not, can not be visible at the same time
     *            with the timeshift icon
     * @param record
     *            : show record icon or not
     * @param remind
     *            : show remind icon or not
     */
    private void resetStatusIcons(ViewHolder viewHolder, Boolean timeShift,
            Boolean play, Boolean record, Boolean remind) {
        resetIconVisible(viewHolder.text_timeShift, timeShift);
        resetIconVisible(viewHolder.text_play, play);
        resetIconVisible(viewHolder.img_record, record);
        resetIconVisible(viewHolder.img_reminder, remind);
        // The icon area is clickable only when at least one icon is shown, that is, when at least
        // one argument is non-null.
        if (timeShift == null && play == null && record == null
                && remind == null) {
            viewHolder.tvProgramStatusIcons.setClickable(false);
        } else {
            viewHolder.tvProgramStatusIcons.setClickable(true);
        }
    }

    /**
     * Uses a three-state flag: null hides the icon (GONE); false shows it unselected; true shows
     * it selected.
     */
    private void resetIconVisible(View icon, Boolean show) {
        if (null == show) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setSelected(show);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reset text to the given color<br>
     * 
     * @param viewHolder
     */
    private void resetTextStyle(ViewHolder viewHolder, int color) {
        viewHolder.tvProgramName.setTextColor(Colors.getInstance().getColor(mContext.getResources(),
                color));
        viewHolder.tvProgramTime.setTextColor(Colors.getInstance().getColor(mContext.getResources(),
                color));
    }

    /**
     * The play icon is always visible on playing rows, because play starts as false rather than
     * null. It is selected only for the focused program.
     */
    private void playing(ViewHolder viewHolder, Program p2) {
        /*
         * playing,show play icon
         */
        Boolean timeShift = null;
        Boolean play = false;
        Boolean record = null;
        Boolean remind = null;

        // With no focus set yet, the first playing row that is bound adopts its own start time as
        // the focus, so binding order decides which row this is.
        if (TextUtils.isEmpty(playingProgramStartTime)) {
            playingProgramStartTime = p2.getStartTime();
        }
        // A match sets needAutoRefreshLive back to true, undoing the false that setFocusedProgram
        // stored.
        if (playingProgramStartTime.equals(p2.getStartTime())) {
            play = true;
            needAutoRefreshLive = true;
            DebugLog.debug(TAG, "-->playing |needAutoRefreshLive:"
                    + needAutoRefreshLive);
        }
        resetStatusIcons(viewHolder, timeShift, play, record, remind);
        DebugLog.debug("needAutoRefreshLive playing",
                "playingProgramStartTime:" + playingProgramStartTime
                        + "|program start time:" + p2.getStartTime());

        /*
         * PLAYING,reset text to highlight color
         */
        if (!TextUtils.isEmpty(playingProgramStartTime)
                && playingProgramStartTime.equals(p2.getStartTime())) {
            resetTextStyle(viewHolder, R.color.C66);
        } else {
            resetTextStyle(viewHolder, R.color.C1);
        }
    }

    private void expired(ViewHolder viewHolder, Program p2) {
        /*
         * EXPIRED,show timeshift icon only, selected when it is the focused
         * program
         */
        Boolean timeShift = null;
        Boolean play = null;
        Boolean record = null;
        Boolean remind = null;
        // The time-shift badge appears only when the TVOD status is 1. It is selected when this
        // row is the focused one; TextUtils.equals also covers a null focus, which gives false.
        if (p2.getTVODStatus() == 1) {
            timeShift = TextUtils.equals(playingProgramStartTime,
                    p2.getStartTime());
        }

        resetStatusIcons(viewHolder, timeShift, play, record, remind);

        /*
         * EXPIRED,reset text to highlight color
         */
        if (!TextUtils.isEmpty(playingProgramStartTime)
                && playingProgramStartTime.equals(p2.getStartTime())) {
            resetTextStyle(viewHolder, R.color.C66);
        } else {
            if (DeviceInfo.isPad()) {
                resetTextStyle(viewHolder, R.color.C1);
            } else {
                resetTextStyle(viewHolder, R.color.C1);
            }
        }
    }

    private void future(ViewHolder viewHolder, Program p2) {
        /*
         * check out the status of reserve and record, one program will not show
         * record and timeShift at the same time
         */
        Boolean timeShift = null;
        Boolean play = null;
        Boolean record = null;
        Boolean remind = null;
        // Future rows can show only the reminder icon (remind status 1) and the record icon (any
        // nonzero NPVR status). Both are shown selected, and time-shift and play stay hidden.
        if (1 == p2.getRemindStatus()) {
            remind = true;
        }
        if (p2.getNpvrStatus() != 0) {
            record = true;
        }
        resetStatusIcons(viewHolder, timeShift, play, record, remind);

        if (!TextUtils.isEmpty(playingProgramStartTime)
                && playingProgramStartTime.equals(p2.getStartTime())) {
            resetTextStyle(viewHolder, R.color.C66);
        } else {
            resetTextStyle(viewHolder, R.color.C1);
        }
    }

    public List<Program> getProgramList() {
        return programList;
    }

    /**
     * Child views of one row, cached in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextViewExt tvProgramName;

        TextViewExt tvProgramTime;

        View tvProgramStatusIcons;

        ProgressBar programProgress;

        ImageViewExt img_timeShift;

        TextViewExt text_timeShift;

        TextViewExt text_play;

        ImageViewExt img_play;

        ImageViewExt img_record;

        ImageViewExt img_reminder;

        RelativeLayoutExt programLayout;
    }

    /**
     * Because this is static, the new focus applies to every adapter instance, but rows pick it up
     * only when they are bound again. It also clears needAutoRefreshLive until playing() meets the
     * focused row again.
     */
    public static void setFocusedProgram(String start_time) {
        playingProgramStartTime = start_time;
        needAutoRefreshLive = false;
        DebugLog.debug(TAG, "-->setFocusedProgram |needAutoRefreshLive:"
                + needAutoRefreshLive);
    }

    /**
     * Returns null until a focus has been set by setFocusedProgram or adopted by playing().
     */
    public static String getFocusedProgram() {
        return playingProgramStartTime;
    }

    /**
     * start the self refresh handler message after one clock cycle.
     * 
     */
    protected void startAutoRefreshLooperDelayed() {
        DebugLog.info(TAG, "startAutoRefreshLooperDelayed!");
        refreshHandler.removeMessages(MSG_REFRESH_PROGRAM_LOOPER);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRAM_LOOPER,
                clockCycle);
    }

    /**
     * Same as the delayed start, but the loop message fires after 100 ms instead of a full clock
     * cycle.
     */
    public void startAutoRefreshLooper() {
        DebugLog.info(TAG, "startAutoRefreshLooper!");
        refreshHandler.removeMessages(MSG_REFRESH_PROGRAM_LOOPER);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRAM_LOOPER, 100);
    }

    /**
     * when exist this page make all handler message stop.
     * 
     */
    protected void stopAutoRefreshLooper() {
        DebugLog.info(TAG, "stopAutoRefreshLooper!");
        // destroy sets refreshHandler to null, so this check lets stop be called again after
        // destroy.
        if (null != refreshHandler) {
            refreshHandler.removeMessages(MSG_REFRESH_PROGRAM_LOOPER);
            refreshHandler.removeMessages(MSG_REFRESH_DATE_PROGRAMS);
        }
    }

    /**
     * The start methods use refreshHandler without a null check, so they are not to be called
     * after destroy.
     */
    public void destroy() {
        stopAutoRefreshLooper();
        refreshHandler = null;
    }

}
