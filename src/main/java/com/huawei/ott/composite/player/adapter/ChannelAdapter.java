/*
 * Fills the mini EPG channel list, where each row shows the channel number and name, logo, current
 * program, HD and audio badges, and favorite and lock icons. The row whose schedule id equals
 * currentSchedule's id is painted in the highlight colour. setCurrentSchedule remembers the
 * previous channel in lastSchedule so that authenRightFail can undo one switch. setScheduleList
 * stores the list by reference and does not notify, so the caller refreshes the list after
 * changing it. currentSchedule must be non-null whenever rows are drawn.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.vpe.vpenode.Program;
import com.huawei.ott.vpe.vpenode.Schedule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Null until setScheduleList is called; getCount then reports 0.
     */
    private List<Schedule> scheduleList;
    private Schedule currentSchedule;
    /**
     * The channel selected before the latest setCurrentSchedule call, held only until
     * authenRightFail consumes it.
     */
    private Schedule lastSchedule;

    /**
     * Shared options for every logo load, caching decoded logos in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();


    public ChannelAdapter(Context context, Schedule s) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.currentSchedule = s;
    }


    @Override
    public int getCount() {
        return scheduleList == null ? 0 : scheduleList.size();
    }

    /**
     * Returns null only when no list is set; an out-of-range position is not checked.
     */
    @Override
    public Schedule getItem(int position) {
        return scheduleList != null ? scheduleList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids do not tell channels apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its nine child views in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.player_listview_item_miniepg, parent, false);
            holder.rootRelativeLayout = (RelativeLayoutExt) convertView.findViewById(R.id.item_root);
            holder.channelNameTextView = (TextViewExt) convertView.findViewById(R.id.textview_channel_name_text);
            holder.channelProgramTextView = (TextViewExt) convertView.findViewById(R.id.textview_programe_name_text);
            holder.channelLogoImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_channel_logo);
            holder.channelLogoHDImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_channellogo_hd);
            holder.lockImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_channel_lock_image);
            holder.favoriteImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_channel_favorite_image);
            holder.audioImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_channel_audio);
            holder.dividerImageView = (ImageViewExt) convertView.findViewById(R.id.imageview_min_epg_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Schedule schedule = scheduleList.get(position);
        String channelName = schedule.getName();
        if (!TextUtils.isEmpty(channelName)) {
            // The label is the number from PlayerUtils.dealChannelNum, a space, then the name; an
            // empty name shows the unknown text instead and drops the number.
            holder.channelNameTextView.setText(PlayerUtils.dealChannelNum(schedule.getNumber()) + " " + channelName);
        } else {
            holder.channelNameTextView.setText(Strings.getInstance().getString(R.string.tips_unknown));
        }

        String logoURL = schedule.getPicture();

        // The default logo is set first so a recycled row does not show the previous channel's
        // logo while the new one loads.
        holder.channelLogoImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                context.getResources(), R.drawable.common_bg_defaultchannel));

        if (!TextUtils.isEmpty(logoURL)) {
            ImageLoader.getInstance().displayImage(logoURL, holder.channelLogoImageView, options);
        } else {
            holder.channelLogoImageView.setImageDrawable(Drawables.getInstance().getDrawable(
                    context.getResources(), R.drawable.common_bg_defaultchannel));
        }


        List<Program> programList = schedule.getProgramList();
        if (programList != null && programList.size() != 0) {
            // getNowProgramPos must return an index inside programList. With a null or empty list
            // the "no program" text is shown.
            int curProgramPosition = PlayerUtils.getNowProgramPos(programList);
            // The program at the index found for the current time supplies the row's second line;
            // an empty name falls back to the no-program text.
            Program curProgram = programList.get(curProgramPosition);
            String programName = curProgram.getName();
            if (!TextUtils.isEmpty(programName)) {
                holder.channelProgramTextView.setText(programName);
            } else {
                holder.channelProgramTextView.setText(Strings.getInstance().getString(R.string.tips_no_program));
            }
        } else {
            holder.channelProgramTextView.setText(Strings.getInstance().getString(R.string.tips_no_program));
        }
        // Definition 1 shows the HD badge and isAudio 1 the audio badge; any other value hides
        // them, which also clears state left on a recycled row.
        holder.channelLogoHDImageView.setVisibility(schedule.getDefinition() == 1 ? View.VISIBLE : View.GONE);
        holder.audioImageView.setVisibility(schedule.getIsAudio() == 1 ? View.VISIBLE : View.GONE);

        // Compared by id with equals, so currentSchedule and its id must be non-null; a different
        // object for the same channel still matches.
        if (currentSchedule.getId().equals(schedule.getId())) {
            //highlight the row of the current channel
            holder.rootRelativeLayout.
                    setBackgroundColor(Colors.getInstance().getColor(
                            context.getResources(), R.color.C79));
        } else {
            holder.rootRelativeLayout.setBackgroundColor(Colors.getInstance().getColor(
                    context.getResources(), android.R.color.transparent));
        }


        // A status of 0 hides the icon; any other value shows it.
        holder.favoriteImageView.setVisibility(schedule.getFavoriteStatus() == 0 ? View.GONE : View.VISIBLE);
        holder.lockImageView.setVisibility(schedule.getLockStatus() == 0 ? View.GONE : View.VISIBLE);

        // The divider appears only when both the favorite and the lock icon are visible, e.g.
        // favorite status 1 and lock status 1.
        if (holder.favoriteImageView.getVisibility() == View.VISIBLE
                && holder.lockImageView.getVisibility() == View.VISIBLE) {
            holder.dividerImageView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayoutExt rootRelativeLayout;
        TextViewExt channelNameTextView;
        TextViewExt channelProgramTextView;
        ImageViewExt channelLogoImageView;
        ImageViewExt channelLogoHDImageView;
        ImageViewExt lockImageView;
        ImageViewExt favoriteImageView;
        ImageViewExt audioImageView;
        ImageViewExt dividerImageView;
    }

    public void setScheduleList(final List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public Schedule getCurrentSchedule() {
        return currentSchedule;
    }

    /**
     * Each call overwrites lastSchedule, so only one step of history is kept: switching from A to
     * B to C leaves B, not A, to restore.
     */
    public void setCurrentSchedule(final Schedule currentSchedule) {
        lastSchedule = this.currentSchedule;
        this.currentSchedule = currentSchedule;
    }

    /**
     * Restores the channel saved by the last setCurrentSchedule and clears it, so a second call
     * does nothing until the next switch. It does not notify, so the highlight moves on the next
     * redraw.
     */
    public void authenRightFail() {
        if (lastSchedule != null) {
            currentSchedule = lastSchedule;
            lastSchedule = null;
        }
    }

    /**
     * Follows the same rule as BaseAdapter's default, with a missing list counting as empty
     * through getCount.
     */
    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
