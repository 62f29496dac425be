/*
 * Shows reminders in a dialog with one checkbox-marked row. setSelectedPos stores the chosen
 * position and redraws, and getView checks that row's box. getView also hides the divider on the
 * last row and fills in program, channel and time, using fallback text for empty names. The
 * constructor loads localized short month names into monthMap, keyed by two-digit month, and
 * getProgramTime uses them to build "day month year start - end". setData does not redraw, so
 * callers refresh after replacing the list.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.bean.ReminderInfo;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter class for reminder dialog.
 */
public class ReminderDialogAdapter extends BaseAdapter {
    private static final String TAG = "ReminderDialogAdapter";
    
    private Context context;

    private ArrayList<ReminderInfo> data;

    /**
     * -1 matches no row, so no checkbox is checked until a position is set.
     */
    private int selectedPos = -1;

    /**
     * Keys are two-digit months such as "03", matching the MM slice taken in getProgramTime.
     */
    private HashMap<String, String> monthMap = new HashMap<String, String>(16);

    /**
     * Class constructor
     * 
     * @param context
     *            Context
     */
    public ReminderDialogAdapter(Context context) {
        this.context = context;
        String[] monthArray = Strings.getInstance().getString(R.string.date_month_short_list).split(",");
        for (int i = 0; i < monthArray.length; i++) {
            // Indexes 0 to 8 get a leading zero ("01" to "09"), and later ones become "10", "11",
            // "12". For example, i = 2 stores "03".
            if (i < 9) {
                monthMap.put("0" + String.valueOf(i + 1), monthArray[i]);
            } else {
                monthMap.put(String.valueOf(i + 1), monthArray[i]);
            }
        }
    }

    public ArrayList<ReminderInfo> getData() {
        return data;
    }

    public void setData(ArrayList<ReminderInfo> data) {
        // The list is stored without a redraw.
        this.data = data;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        // Redraws so the checkbox moves to the new row.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        DebugLog.debug(TAG, "getCount");
        int count = 0;
        if (data != null) {
            // A missing list counts as zero rows.
            count = data.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        DebugLog.debug(TAG, "getItem, position="+position);
        Object item = null;
        if (data != null) {
            item = data.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        DebugLog.info(TAG, "getItemId, position="+position);
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.info(TAG, "getView, position="+position);
        View view = convertView;
        ViewHolder holder = null;
        // Phone and pad layouts share view ids, so one holder fills either. The holder is built
        // once per inflated view and reused from its tag.
        if (view == null) {
            if (DeviceInfo.isPad()) {
                view = LayoutInflater.from(context).inflate(R.layout.item_reminder_pad, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
            }
            holder = new ViewHolder();
            holder.reminderImage = (ImageViewExt) view.findViewById(R.id.imageview_reminder_item_select);
            holder.reminderProgramText = (TextViewExt) view.findViewById(R.id.textview_reminder_item_program);
            holder.reminderChannelText = (TextViewExt) view.findViewById(R.id.textview_reminder_item_channel);
            holder.reminderTimeText = (TextViewExt) view.findViewById(R.id.textview_reminder_item_time);
            holder.reminderItemLine = (ImageViewExt) view.findViewById(R.id.imangeview_reminder_item_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both checkbox states are set on every bind because a recycled row keeps its last image.
        if (position == getSelectedPos()) {
            holder.reminderImage.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                    R.drawable.common_checkbox_checked));
        } else {
            holder.reminderImage.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(),
                    R.drawable.common_checkbox_normal));
        }
        // The last row hides its divider with INVISIBLE, which keeps the row height unchanged.
        if (position == getCount() - 1) {
            holder.reminderItemLine.setVisibility(View.INVISIBLE);
        } else {
            holder.reminderItemLine.setVisibility(View.VISIBLE);
        }

        ReminderInfo reminderInfo = data.get(position);
        // Empty names fall back to fixed tip strings.
        if (TextUtils.isEmpty(reminderInfo.getProgramName())) {
            holder.reminderProgramText.setText(context.getString(R.string.tips_no_program));
        } else {
            holder.reminderProgramText.setText(reminderInfo.getProgramName());
        }
        if (TextUtils.isEmpty(reminderInfo.getChannelName())) {
            holder.reminderChannelText.setText(context.getString(R.string.tips_unknown));
        } else {
            holder.reminderChannelText.setText(reminderInfo.getChannelName());
        }
        holder.reminderTimeText.setText(getProgramTime(reminderInfo.getStartTime(), reminderInfo.getEndTime()));

        return view;
    }
    
    /**
     * Get the formated program time
     * 
     * @param startTime
     *            Program start time
     * @param endTime
     *            Program end time
     * @return Formated program time
     */
    private String getProgramTime(long startTime, long endTime) {
        // The start time is formatted as eight digits and sliced by pattern length. Digits 0 to 4
        // give the year, 4 to 6 the month key, and 6 to 8 the day. The date part comes only from
        // the start time.
        String fullDate = DateCalendarUtils.getFormatString("yyyyMMdd", startTime);
        String strYear = fullDate.substring(0, "yyyy".length());
        String strMonth = fullDate.substring("yyyy".length(),
                "yyyyMM".length());
        strMonth = monthMap.get(strMonth);
        String strDay = fullDate.substring("yyyyMM".length(),
                "yyyyMMdd".length());

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(strDay);
        strBuf.append(' ');
        strBuf.append(strMonth);
        strBuf.append(' ');
        strBuf.append(strYear);
        strBuf.append(' ');
        strBuf.append(timeFieldMaker(startTime));
        strBuf.append(' ');
        strBuf.append('-');
        strBuf.append(' ');
        strBuf.append(timeFieldMaker(endTime));

        return strBuf.toString();
    }
    
    /**
     * Format time point by millisecond
     * 
     * @param timeMillis
     *            Time point by millisecond
     * @return Formated time
     */
    private String timeFieldMaker(long timeMillis) {
        // Each end of the range is formatted as 24-hour hours and minutes.
        SimpleDateFormat formatter = DateCalendarUtils.getSimpleFormat("HH:mm");
        String date = formatter.format(Long.valueOf(timeMillis));
        return date;
    }
    
    private class ViewHolder {
        private ImageViewExt reminderImage;
        
        private TextViewExt reminderProgramText;
        
        private TextViewExt reminderChannelText;
        
        private TextViewExt reminderTimeText;
        
        private ImageViewExt reminderItemLine;
    }
}
