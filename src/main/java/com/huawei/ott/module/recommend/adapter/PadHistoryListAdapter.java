/*
 * Fills the pad watch-history list with one row per History entry, each showing a title, a
 * progress bar and a line telling how far the item was watched. getView reuses recycled rows
 * through a ViewHolder and picks the text of that line from the item's progress. Progress of 100
 * or more shows the completed message; anything lower shows the watched time parsed from getTime.
 */
package com.huawei.ott.module.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.ProgressbarUtil;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.java.DateCalendarUtils;
import com.huawei.ott.vpe.vpenode.History;

import java.util.List;

public class PadHistoryListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private List<History> historyList;

    private Context context;

    private int selectPosition;

    public PadHistoryListAdapter(Context context, List<History> historyList)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.historyList = historyList;
    }

    public void getSelectPosition(int selectPosition)
    {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty, so the list view asks for no rows and getItem and
        // getView are not reached.
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder mHolder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_recommended_history, parent, false);
            mHolder = new ViewHolder();
            mHolder.rootLayout = (RelativeLayoutExt) convertView.findViewById(R.id.rootlayout);
            mHolder.moveName = (TextViewExt) convertView.findViewById(R.id.vedio_name);
            mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.time_remind);
            mHolder.watchView = (TextViewExt) convertView.findViewById(R.id.watch_view);
            mHolder.showTime = (TextViewExt) convertView.findViewById(R.id.reminded_time);

            // The colors are applied once per inflated row. Recycled rows keep them, so this step
            // does not need to run on every bind.
            ProgressbarUtil.getInstance().setProgressAndBackgroundColor(context.getResources(), mHolder.progressBar, R.color.C52,
                    R.color.C55);

            convertView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind refreshes only the title, the progress and the watched line; rootLayout and
        // showTime are looked up but left as the layout sets them.
        mHolder.moveName.setText(historyList.get(position).getName());
        mHolder.progressBar.setProgress(historyList.get(position).getProgress());

        // getTime normally holds a decimal integer string. Anything else, including null or
        // empty, is shown as 0.
        int watchedTime = 0;
        try
        {
            watchedTime = Integer.parseInt(historyList.get(position).getTime());
        }
        catch (NumberFormatException e)
        {
            watchedTime = 0;
        }
        // Any progress of 100 or more counts as finished, and the watched time is then not shown.
        if (historyList.get(position).getProgress() >= 100)
        {
            mHolder.watchView.setText(Strings.getInstance().getString(R.string.tips_history_watched_completed));
        }
        else
        {
            // The parsed value is multiplied by 1000 before it goes to parseSec. For example,
            // getTime "90" passes 90000, and a time that cannot be parsed passes 0.
            mHolder.watchView.setText(Strings.getInstance().getString(R.string.tips_history_watched,
                    DateCalendarUtils.parseSec(watchedTime * 1000)));
        }

        return convertView;
    }

    class ViewHolder
    {
        RelativeLayoutExt rootLayout;

        TextViewExt moveName;

        ProgressBar progressBar;

        TextViewExt watchView;

        TextViewExt showTime;
    }

}
