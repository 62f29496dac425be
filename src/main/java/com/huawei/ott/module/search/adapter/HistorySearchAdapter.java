/*
 * Shows a list of past search strings, one styled text row each. setData swaps in the caller's
 * list and refreshes, and getCount, getItem and getView all read that same list. getView inflates
 * and styles a row only when no view is offered for reuse, and otherwise takes the cached text
 * view back from the ViewHolder tag.
 */
package com.huawei.ott.module.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史搜索适配器
 */
public class HistorySearchAdapter extends BaseAdapter
{
    private final static String TAG = "HistorySearchAdapter";
    private Context context;
    /**缓存历史搜索列表数据*/
    private List<String> historyList = new ArrayList<String>();

    /**
     * <默认构造函数>
     */
    public HistorySearchAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next redraw; a null list gives a count of zero.
     */
    public void setData(List<String> historyList)
    {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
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
        ViewHolder holder = null;

        if (convertView == null)
        {
            holder = new ViewHolder();
            // Styling happens only inside this branch, so a recycled row keeps the background and
            // colours it was given when first inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
            holder.historyTextView = (TextViewExt) convertView.findViewById(R.id.textview_history);
            if (DeviceInfo.isPad())
            {
                // The text view's background is cast to GradientDrawable and given a stroke of 0.5
                // dp converted to pixels by DensityUtil; on a pad both the stroke and the fill use
                // colour C4.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.historyTextView.getBackground();
                gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5f),
                        Colors.getInstance().getColor(context.getResources(), R.color.C4));
                gradientDrawable
                        .setColor(Colors.getInstance().getColor(context.getResources(), R.color.C4));
            }
            else
            {
                // Off a pad the stroke and the fill use C9, and the text colour is also set to C1.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.historyTextView.getBackground();
                gradientDrawable.setStroke(DensityUtil.dip2px(context, 0.5f),
                        Colors.getInstance().getColor(context.getResources(), R.color.C9));
                gradientDrawable
                        .setColor(Colors.getInstance().getColor(context.getResources(), R.color.C9));
                holder.historyTextView.setTextColor(context.getResources().getColor(R.color.C1));
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null list getCount returns zero, so the list asks for no rows; this guard keeps
        // the text from being read out of a null list.
        if (historyList != null)
        {
            holder.historyTextView.setText(historyList.get(position));
        }
        return convertView;
    }

    /**
     * Caches the row's text view in the view tag so findViewById runs once per inflated row.
     */
    private class ViewHolder
    {
        TextViewExt historyTextView;
    }
}
