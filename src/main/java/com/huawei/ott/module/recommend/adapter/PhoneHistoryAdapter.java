/*
 * Fills the phone watch-history list with one row per History entry, showing the name, a progress
 * bar and a watched-time line. The backing list can be swapped through setHistoryArrayList.
 * getCount and getView read whichever list is current on each call, and getView reuses recycled
 * rows through a ViewHolder.
 */
package com.huawei.ott.module.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.History;

import java.util.ArrayList;
import java.util.List;

public class PhoneHistoryAdapter extends BaseAdapter
{
    private static final String TAG = "PhoneHistoryAdapter";

    protected Context mContext;

    /**
     * The field starts as an empty list, but both the constructor and setHistoryArrayList
     * overwrite it with the given reference, which may be null; getCount treats null as no rows.
     */
    private List<History> historyArrayList = new ArrayList<History>(0);

    public List<History> getHistoryArrayList()
    {
        // Returns the held list itself, so changes made through it affect the rows shown.
        return historyArrayList;
    }

    public void setHistoryArrayList(List<History> historyArrayList)
    {
        // Swaps the reference only; nothing here notifies observers that the data changed.
        this.historyArrayList = historyArrayList;
    }

    public PhoneHistoryAdapter(Context context, List<History> historyArrayList)
    {
        this.mContext = context;
        this.historyArrayList = historyArrayList;
    }

    @Override
    public int getCount()
    {
        return (historyArrayList == null) ? 0 : historyArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return historyArrayList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder itemViewHolder;

        if (convertView == null)
        {
            itemViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.history_listview_item, parent, false);
            itemViewHolder.textName = (TextViewExt) convertView.findViewById(R.id.text_history_name);
            itemViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.history_progressbar);
            // The colors are set once when the row is inflated, and recycled rows keep them.
            ProgressbarUtil.getInstance().setProgressAndBackgroundColor(mContext.getResources(), itemViewHolder.progressBar, R.color.C52,
                    R.color.C55);
            itemViewHolder.textWatchedTime = (TextViewExt) convertView.findViewById(R.id.text_watched_time);
            convertView.setTag(itemViewHolder);
        }
        else
        {
            itemViewHolder = (ViewHolder) convertView.getTag();
        }

        History itemHistory = historyArrayList.get(position);

        itemViewHolder.textName.setText(itemHistory.getName());
        itemViewHolder.progressBar.setProgress(itemHistory.getProgress());
        int watchedTime = 0;
        // An empty or null time keeps 0 without trying to parse. A non-numeric value such as "12a"
        // also keeps 0 and logs the entry id.
        if (!TextUtils.isEmpty(itemHistory.getTime()))
        {
            try
            {
                watchedTime = Integer.parseInt(itemHistory.getTime());
            }
            catch (NumberFormatException e)
            {
                DebugLog.warn(TAG, "itemHistory.getTime() is not a number, id is " + itemHistory.getId());
            }
        }

        // The watched text is built first and replaced when progress is 100 or more, so completed
        // items show only the completed message. For example, getTime "45" passes 45000 to
        // parseSec.
        String strTimeMin = Strings.getInstance().getString(R.string.tips_history_watched,
                DateCalendarUtils.parseSec(watchedTime * 1000));
        if (itemHistory.getProgress() >= 100)
        {
            strTimeMin = Strings.getInstance().getString(R.string.tips_history_watched_completed);
        }
        itemViewHolder.textWatchedTime.setText(strTimeMin);

        return convertView;
    }

    class ViewHolder
    {
        TextViewExt textName;
        ProgressBar progressBar;
        TextViewExt textWatchedTime;
    }
}
