/*
 * Binds reminders to fixed-height list rows that show the channel, the program name and the
 * formatted time, each with a cancel button. Rows are inflated once and reused through ViewHolder.
 * On first inflation the cancel button, and on pads the row container, gets a C70 stroke, and the
 * row height is forced to a value chosen in the constructor. Pressing cancel appends that reminder
 * to the shared deleteList and hands the whole list to the fragment's DeleteReminderListener,
 * which decides what is deleted.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ButtonExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.module.mytv.activity.ReminderFragment;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Reminder;

import java.util.List;

/**
 * Reminder Adapter<br>
 * <br>
 */
public class ReminderAdapter extends BaseAdapter {

    private static final String TAG = RecordingAdapter.class.getName();

    private List<Reminder> reminderList;

    private List<Reminder> deleteList;

    private Context context;
    
    private ReminderFragment.DeleteReminderListener deleteReminderListener;
    
    /**
     * Row height in pixels, fixed once in the constructor from the 102dp dimension on pads or the
     * 82dp dimension on phones, and applied to every newly inflated row.
     */
    private Integer rightHeight;

    /**
     * Constructor with context, list of reminders to delete, list of reminders and delete listener
     *
     * @param mContext
     * @param deleteList
     * @param reminderList
     * @param deleteReminderListener
     */
    public ReminderAdapter(Context mContext, List<Reminder> deleteList, List<Reminder> reminderList,
            ReminderFragment.DeleteReminderListener deleteReminderListener) {
        // Lists are kept by reference, so the fragment and this adapter share deleteList and see
        // each other's changes.
        this.context = mContext;
        this.deleteList = deleteList;
        this.reminderList = reminderList;
        this.deleteReminderListener = deleteReminderListener;
        rightHeight = DeviceInfo.isPad() ? mContext.getResources()
                .getDimensionPixelOffset(R.dimen.tv_channel_102dp)
                : mContext.getResources().getDimensionPixelSize(R.dimen.tv_channel_82dp);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return reminderList == null ? 0 : reminderList.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Reminder getItem(int position) {
        // Indexes the list directly, so it throws for a null list or a position out of range.
        return reminderList.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reminder_item, parent, false);
            // channel item view
            holder.channelName = (TextViewExt) convertView.findViewById(R.id.reminder_channel_name);
            holder.programName = (TextViewExt) convertView.findViewById(R.id.reminder_program_name);
            holder.date = (TextViewExt) convertView.findViewById(R.id.reminder_program_time);
            holder.cancelbtn = (ButtonExt) convertView.findViewById(R.id.reminder_cancel_button);
           
            // The backgrounds are cast to GradientDrawable, so these views must have shape
            // backgrounds in the layout; the stroke is 1dp on pads and 0.5625dp on phones and is
            // set only at inflation, so recycled rows keep it.
            if (DeviceInfo.isPad()) {
                GradientDrawable d = (GradientDrawable) holder.cancelbtn.getBackground();
                d.setStroke(DensityUtil.dip2px(context, 1), Colors.getInstance().getColor(
                        context.getResources(), R.color.C70));

                RelativeLayoutExt d1 = (RelativeLayoutExt) convertView
                        .findViewById(R.id.reminder_item_pad);
                GradientDrawable d2 = (GradientDrawable)d1.getBackground();
                d2.setStroke(DensityUtil.dip2px(context, 1), Colors.getInstance().getColor(
                        context.getResources(), R.color.C70));
                
            } else {
                GradientDrawable d = (GradientDrawable) holder.cancelbtn.getBackground();
                d.setStroke(DensityUtil.dip2px(context, 0.5625f), Colors.getInstance().getColor(
                        context.getResources(), R.color.C70));
            }
            
            
            // Height is forced with AbsListView.LayoutParams, replacing whatever height the
            // inflated layout declared.
            AbsListView.LayoutParams layoutParamsl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    rightHeight);
            DebugLog.error(TAG, "rightHeight = "+rightHeight);
            convertView.setLayoutParams(layoutParamsl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Reminder reminder = reminderList.get(position);
        holder.channelName.setText(reminder.getChannelName());
        holder.programName.setText(reminder.getName());
        holder.date.setText(ChannelUtil.formatProgramTime(reminder.getBeginTime(),
                reminder.getEndTime()));

        // The listener is replaced on every bind so that it captures the reminder now at this
        // position, not the one the recycled row showed before.
        holder.cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  DebugLog.debug(TAG, "onClick,v.id = " + v.toString());
                  // Each click appends, even if the reminder is already present, and the listener
                  // receives the whole accumulated list rather than just this reminder.
                  deleteList.add(reminder);
                  deleteReminderListener.deleteReminder(deleteList);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        // channel item view
        TextViewExt channelName;

        TextViewExt programName;

        TextViewExt date;

        ButtonExt cancelbtn;
    }

    public List<Reminder> getReminderList() {
        return reminderList;
    }

    /**
     * Only the reference is replaced; the list view redraws only after notifyDataSetChanged is
     * called.
     */
    public void setReminderList(List<Reminder> reminderList) {
        this.reminderList = reminderList;
    }

}
