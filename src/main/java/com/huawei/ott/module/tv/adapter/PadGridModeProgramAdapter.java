/*
 * Adapter for a horizontal list in pad grid mode that shows one channel's programs for one date.
 * setData stores the Schedule, and every notifyDataSetChanged rebuilds programList from it. Only
 * date position 2 compares rows with the live program: nowPlayBilArray, keyed by schedule id,
 * gives a ProgramTime whose position locates that program. setLiveViewSelect may put a null
 * placeholder at the head and selects a row, and getView passes each row's offset from the live
 * program to showProgramState to style it as past, live or future. Dates below 2 render as past,
 * dates above as future, and item clicks go to the callback with the schedule and the program.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.listview.HorizontalListView;
import com.huawei.ott.module.tv.bean.PadLiveData;
import com.huawei.ott.module.tv.bean.ProgramTime;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.module.tv.utils.ProgramProgressBarLayout;
import com.huawei.ott.sdk.ottutil.android.DealSecondClickUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PadGridModeProgramAdapter extends BaseAdapter {
    public static final String TAG = "PadGridModeProgramAdapter";
    private Context context;

    private LayoutInflater inflater;

    private List<Program> programList;

    private ProgramTime nowProgramTime;

    private Map<String, ProgramTime> nowPlayBilArray;

    private HorizontalListView programHorizontalListView;

    /**
     * isFastDoubleClick drops rapid repeat taps. A tap on the null head placeholder passes a null
     * program to the callback.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (!DealSecondClickUtil.isFastDoubleClick()) {
                if (tvCallback != null) {
                    tvCallback.onItemPlayBill(schedule,
                            (Program) getItem(position));
                }
            }

        }
    };

    private Schedule schedule;

    /**
     * Starts true and is set true again by setData. It becomes false after setData builds the
     * list, or after a notify that found rows while not scrolling. This class never reads it, only
     * its accessors do.
     */
    private boolean needRefresh = true;

    /**
     * Index of the selected date: 2 is compared with the live program, lower indexes are styled as
     * past and higher as future.
     */
    private int curDatePos;

    private PadLiveData.ILiveTVCallback tvCallback;

    /**
     * The map is held by reference, so entries the owner adds later are seen on the next lookup by
     * schedule id.
     */
    public PadGridModeProgramAdapter(Context context,
            HorizontalListView programHorizontalListView,
            Map<String, ProgramTime> nowPlayBilArray,
            PadLiveData.ILiveTVCallback callback) {
        this.context = context;
        this.programHorizontalListView = programHorizontalListView;
        tvCallback = callback;
        this.inflater = LayoutInflater.from(context);
        this.nowPlayBilArray = nowPlayBilArray;
        programList = new ArrayList<Program>();
        this.programHorizontalListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * A null schedule is ignored and the previous schedule, date and list are kept.
     */
    public void setData(Schedule schedule, int datePos) {

        if (null != schedule) {
            DebugLog.info(TAG, "setData"
                    + schedule.getNumber());
            nowProgramTime = nowPlayBilArray.get(schedule.getId());
            this.schedule = schedule;
            curDatePos = datePos;
            needRefresh = true;

            // 避免多次刷新（在没有数据时会吧当前播放节目放到头部，导致显示不正确）
            if (programList.isEmpty()) {
                setProgramList();
                needRefresh = false;
                if (nowProgramTime != null) {
                    setLiveViewSelect();
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Refilling from the schedule drops any null head placeholder. The live placeholder and
        // selection are then restored only for date 2, and only when not scrolling and the list
        // has rows. Otherwise needRefresh stays as it was.
        setProgramList();//update program each time
        if (!PadLiveData.isScrolling() && !programList.isEmpty()) {
            DebugLog.info(TAG, "notifyDataSetChanged"
                    + schedule.getNumber() + "size" + programList.size());
            if (curDatePos == 2) {
                nowProgramTime = nowPlayBilArray.get(schedule.getId());

                if (nowProgramTime != null) {
                    setLiveViewSelect();
                }
            }
            needRefresh = false;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Tells the list view the child count and which index to select. When there is no live time or
     * no rows, index 0 is selected.
     */
    public void setLiveViewSelect() {
        DebugLog.info(TAG, "setLiveViewSelect, scheduleNumber:"
                + (null == schedule ? null : schedule.getNumber()));
        if (null != programList) {
            if (null != nowProgramTime && programList.size() > 0) {
                int currentItem = nowProgramTime.getPosition();
                DebugLog.info(TAG, "nowProgramTime.getPosition()" + currentItem);
                // Live position 0: a null placeholder is inserted at the head unless one is
                // already there, then index 0 is selected. For example, [p0, p1] becomes [null,
                // p0, p1].
                if (currentItem == 0) {
                    Program program = programList.get(0);
                    if (null != program) {
                        programList.add(0, null);
                    }
                    programHorizontalListView.setChildCount(programList.size());
                    programHorizontalListView.setSelectedNum(0);
                } else {
                    // Any other live position P: a leftover placeholder is removed and index P-1
                    // is selected. For example, P = 3 selects index 2, the row just before the
                    // live program.
                    Program program = programList.get(0);
                    if (null == program) {
                        programList.remove(0);
                    }
                    programHorizontalListView.setChildCount(programList.size());
                    programHorizontalListView.setSelectedNum(currentItem - 1);
                }

            } else {
                programHorizontalListView.setChildCount(programList.size());
                programHorizontalListView.setSelectedNum(0);
            }
        }
    }

    /**
     * schedule is cleared before notifying so that setProgramList in notifyDataSetChanged rebuilds
     * an empty list.
     */
    public void clearProgramData() {
        DebugLog.debug(TAG, "clearProgramData()");
        schedule = null;
        programList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the schedule is dropped; the rows stay until the next notifyDataSetChanged empties the
     * list.
     */
    public void clearScheduleData() {
        DebugLog.debug(TAG, "clearScheduleData()");
        schedule = null;
    }

    /**
     * A null schedule or a null program list leaves the list empty.
     */
    private void setProgramList() {
        programList.clear();
        if (schedule != null && schedule.getProgramList() != null) {
            programList.addAll(schedule.getProgramList());
        }
    }

    public int getCount() {
        return programList.size();
    }

    public Object getItem(int position) {
        return programList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        DebugLog.debug(TAG, "getView position:" + position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_program_pad,
                    parent, false);
            holder.programNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_program_name);
            holder.programTimeTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_program_time);
            holder.reminderImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_program_remind);
            holder.recordImageView = (ImageViewExt) convertView
                    .findViewById(R.id.imageview_program_record);
            holder.programProgressBar = (ProgramProgressBarLayout) convertView
                    .findViewById(R.id.progressbarlayout_program);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Program program = (Program) getItem(position);
        // A null entry is the head placeholder, shown blank with all icons and the progress bar
        // hidden.
        if (program == null) {
            holder.programNameTextView.setText("");
            holder.programTimeTextView.setText("");
            holder.recordImageView.setVisibility(View.GONE);
            holder.reminderImageView.setVisibility(View.GONE);
            holder.programProgressBar.setVisibility(View.GONE);
        } else {
            String programName = program.getName();
            if ("-1".equals(program.getId())
                    && TextUtils.isEmpty(programName)) {
                programName = Strings.getInstance().getString(
                        R.string.tips_no_program);
            }
            holder.programNameTextView.setText(programName);
            String programStartTime = ChannelUtil.getProgramStartTime(program
                    .getStartTime());
            holder.programTimeTextView.setText(programStartTime);
            // Offset 0 marks the live row. With live position 0 the placeholder takes index 0, so
            // p0 sits at index 1 and gets 1-1 = 0. With live position 3, index 3 gets 3-3 = 0,
            // lower indexes get negative offsets and higher ones positive.
            if (curDatePos == 2) {
                if (nowProgramTime != null) {
                    if (nowProgramTime.getPosition() == 0) {
                        showProgramState(holder, position - 1, program);
                    } else {
                        showProgramState(holder, position
                                - nowProgramTime.getPosition(), program);
                    }
                } else {
                    // No live time is known for this channel, so every row gets
                    // PadLiveData.AllFutureOrLast, and its sign picks the branch in
                    // showProgramState.
                    showProgramState(holder, PadLiveData.AllFutureOrLast,
                            program);
                }

            } else if (curDatePos < 2) {
                showProgramState(holder, -1, program);
            } else if (curDatePos > 2) {
                showProgramState(holder, 1, program);
            }
        }
        return convertView;
    }

    /**
     * Only the sign of flag matters. Negative means past: plain color with all icons hidden. Zero
     * means live: C62 color, the progress bar when a live time exists, and the record icon for a
     * nonzero NPVR status. Positive means future: record and reminder icons from the program's
     * statuses.
     */
    private void showProgramState(ViewHolder holder, int flag, Program program) {
        if (flag < 0) {
            holder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(),
                    R.color.C1));
            holder.recordImageView.setVisibility(View.GONE);
            holder.reminderImageView.setVisibility(View.GONE);
            holder.programProgressBar.setVisibility(View.GONE);
        } else if (flag == 0) {
            if (nowProgramTime != null) {
                holder.programProgressBar.setNowProgramTime(nowProgramTime);
                holder.programProgressBar.setVisibility(View.VISIBLE);
            }

            holder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(),
                    R.color.C62));
            holder.recordImageView
                    .setVisibility(program.getNpvrStatus() == 0 ? View.GONE
                            : View.VISIBLE);
            holder.reminderImageView.setVisibility(View.GONE);
        } else if (flag > 0) {
            holder.programNameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(),
                    R.color.C1));
            holder.recordImageView
                    .setVisibility(program.getNpvrStatus() == 0 ? View.GONE
                            : View.VISIBLE);
            holder.reminderImageView
                    .setVisibility(program.getRemindStatus() == 1 ? View.VISIBLE
                            : View.GONE);
            holder.programProgressBar.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextViewExt programNameTextView;
        TextViewExt programTimeTextView;
        ImageViewExt reminderImageView;
        ImageViewExt recordImageView;
        ProgramProgressBarLayout programProgressBar;

    }

    /**
     * Exposed to the owner, which decides from it whether to refresh this adapter again.
     */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
