/*
 * Lists channel search results, each row showing a logo, number and name, status icons, and the
 * current and next programme from the channel's programme list. getView binds the fixed fields,
 * clears the programme texts, then calls setPlayBillContext. That method picks the programme
 * airing now and stores it with the next one in channelInfoHashMap under the schedule id.
 * getNextProgrameTimeChildAt reads only that map, so it returns a time only for rows getView has
 * already bound. Map entries are never removed, even when setData replaces the list.
 */
package com.huawei.ott.module.search.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.bean.ChannelInfo;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PadSearchScheduleAdapter extends BaseAdapter
{
    private static final String TAG = "PadSearchScheduleAdapter";

    private LayoutInflater inflater;

    /**
     * Starts as an empty list from the constructor; setData replaces it with the caller's list,
     * which may be null.
     */
    private List<Schedule> scheduleList;

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public List<Schedule> getScheduleList()
    {
        return scheduleList;
    }

    private DisplayImageOptions options;

    private Activity activity;

    private String unknownInfo;

    /**
     * Written by setPlayBillContext as rows are bound and read by getNextProgrameTimeChildAt;
     * keyed by schedule id, so a later bind of the same channel overwrites the earlier entry.
     */
    private HashMap<String, ChannelInfo> channelInfoHashMap = new HashMap<String, ChannelInfo>();

    public PadSearchScheduleAdapter(Activity context)
    {
        activity = context;
        inflater = LayoutInflater.from(context);
        scheduleList = new ArrayList<Schedule>();
        // Logos are cached in memory by the image loader, so scrolling back to a row does not load
        // its logo again.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        // Resolved once here and used as the row title whenever a schedule has an empty name.
        unknownInfo = Strings.getInstance().getString(R.string.tips_unknown);
    }

    public void setData(List<Schedule> scheduleList)
    {
        // Stores the reference itself; null is allowed and gives a count of zero and null items.
        this.scheduleList = scheduleList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return scheduleList != null ? scheduleList.size() : 0;
    }

    @Override
    public Schedule getItem(int position)
    {
        return scheduleList != null ? scheduleList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_schedule, parent, false);
            holder.layout = (RelativeLayoutExt) convertView.findViewById(R.id.program_border_layout);
            // Each newly inflated row gets a gradient border drawable from Drawables built with
            // 4.0f, colour C85 and 1.0f; recycled rows keep it.
            holder.layout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(activity,
                    4.0f, R.color.C85, 1.0f));
            holder.tvRelativeLayout = (RelativeLayoutExt) convertView.findViewById(R.id.layout_tv_item);
            /*左侧大图赋值*/
            holder.posterImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_poster);
            /*右侧频道名*/
            holder.scheduleNameTextView = (TextViewExt) convertView.findViewById(R.id.textview_schedule_name);
            /*右侧当前节目名*/
            holder.currentProgramNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_current_program_name);
            /*右侧下个节目名*/
            holder.nextProgramNameTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_next_program_name);
            /*右侧下个节目时间*/
            holder.nextProgramTimeTextView = (TextViewExt) convertView
                    .findViewById(R.id.textview_next_program_time);
            /*喜欢*/
            holder.favoritedImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_favorited);
            /*加密的接口控制*/
            holder.lockedImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_locked);
            /*广播*/
            holder.audioImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_radio);
            /*高清*/
            holder.hdImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_hd);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null only when the list itself is null.
        Schedule schedule = getItem(position);
        if (schedule == null)
        {
            DebugLog.debug(TAG, "schedule is null");
            return null;
        }
        else
        {
            String logoURL = schedule.getPicture();
            if (TextUtils.isEmpty(logoURL))
            {
                // Without a picture URL the default channel drawable is set directly, which also
                // replaces any logo left on a recycled row.
                holder.posterImageView.setImageDrawable(Drawables.getInstance().getDrawable(convertView.getResources(), R.drawable.common_bg_defaultchannel));
            }
            else
            {
                ImageLoader.getInstance().displayImage(logoURL, holder.posterImageView, options);
            }
            String channelName = schedule.getName();
            // The emptiness test is on the name alone; when a name exists the title is the number
            // formatted by ChannelUtil.dealChannelNum, one space, then the name.
            if (TextUtils.isEmpty(channelName))
            {
                holder.scheduleNameTextView.setText(unknownInfo);
            }
            else
            {
                holder.scheduleNameTextView.setText(ChannelUtil.dealChannelNum(schedule.getNumber()) + " "
                        + schedule.getName());
            }
            // Each flag shows its icon only when it equals 1; any other value, 0 included, hides
            // it with GONE, so the icon also takes no space.
            holder.favoritedImageView.setVisibility(schedule.getFavoriteStatus() == 1 ? View.VISIBLE : View.GONE);
            holder.lockedImageView.setVisibility(schedule.getLockStatus() == 1 ? View.VISIBLE : View.GONE);
            holder.hdImageView.setVisibility(schedule.getDefinition() == 1 ? View.VISIBLE : View.GONE);
            holder.audioImageView.setVisibility(schedule.getIsAudio() == 1 ? View.VISIBLE : View.GONE);
            // Clearing the three programme texts first matters for recycled rows:
            // setPlayBillContext writes them only when a current or next programme exists, so a
            // row could otherwise show another channel's programmes.
            holder.currentProgramNameTextView.setText("");
            holder.nextProgramNameTextView.setText("");
            holder.nextProgramTimeTextView.setText("");
            setPlayBillContext(holder, schedule);
        }
        return convertView;
    }

    /**
     * Fills the current and next programme texts from the schedule's programme list and records
     * both for getNextProgrameTimeChildAt. It does nothing when the list is null or empty, so such
     * a channel gets no map entry.
     */
    private void setPlayBillContext(ViewHolder holder, Schedule schedule)
    {
        List<Program> programList = schedule.getProgramList();
        if (programList != null && !programList.isEmpty())
        {
            DebugLog.debug(TAG, "scheduleId:" + schedule.getNumber() + "programList size:" + programList.size());

            // ChannelUtil.getNowProgramPos chooses the index treated as now; the next programme is
            // the entry right after it.
            int pos = ChannelUtil.getNowProgramPos(programList);
            DebugLog.debug(TAG, "scheduleId:" + schedule.getId() + "pos:" + pos);

            Program cur = programList.get(pos);
            // Built fresh on every bind; if cur is null it holds no current programme but is still
            // stored below.
            ChannelInfo channelInfo = new ChannelInfo();
            if (cur != null)
            {
                String name = cur.getName();
                if (!TextUtils.isEmpty(name))
                {
                    holder.currentProgramNameTextView.setText(name);
                }
                else
                {
                    // A current programme with an empty name shows the tips_no_program text
                    // instead.
                    holder.currentProgramNameTextView.setText(Strings.getInstance().getString(
                            R.string.tips_no_program));
                }

                channelInfo.setCurProgram(cur);
            }

            // A next programme exists only when another entry follows pos; with 3 programmes and
            // pos 2, 3 > 3 is false and the next texts stay empty.
            if (programList.size() > pos + 1)
            {
                Program next = programList.get(pos + 1);
                if (next != null)
                {
                    String name = next.getName();

                    holder.nextProgramNameTextView.setText(TextUtils.isEmpty(name) ? Strings.getInstance().getString(
                            R.string.tips_no_program) : name);

                    String time = ChannelUtil.getPlaybillInterval(next);
                    // An empty interval leaves the time text blank.
                    holder.nextProgramTimeTextView.setText(TextUtils.isEmpty(time) ? "" : time);

                    channelInfo.setNextProgram(next);
                }
            }
            // Stored even when neither programme was set, replacing any earlier entry for this
            // schedule id.
            channelInfoHashMap.put(schedule.getId(), channelInfo);
        }
    }

    /**
     * Returns the start time of the next programme for the row at pos, or null when that row has
     * no schedule, no map entry or no next programme; it only sees rows already bound by
     * setPlayBillContext.
     */
    public String getNextProgrameTimeChildAt(int pos)
    {
        Schedule schedule = getItem(pos);
        if(schedule != null)
        {
            ChannelInfo channelInfo = channelInfoHashMap.get(schedule.getId());
            if(channelInfo != null)
            {
                Program next = channelInfo.getNextProgram();
                if (next != null)
                {
                    return next.getStartTime();
                }
            }
        }
        return null;
    }

    /**
     * Holds the row's views, found once at inflation and kept in the view's tag.
     */
    static class ViewHolder
    {
        RelativeLayoutExt layout;

        RelativeLayoutExt tvRelativeLayout;

        ImageViewExt posterImageView;

        TextViewExt scheduleNameTextView;

        TextViewExt currentProgramNameTextView;

        TextViewExt nextProgramNameTextView;

        TextViewExt nextProgramTimeTextView;

        ImageViewExt favoritedImageView;

        ImageViewExt lockedImageView;

        ImageViewExt audioImageView;

        ImageViewExt hdImageView;
    }
}
