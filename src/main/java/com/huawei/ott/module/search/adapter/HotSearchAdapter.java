/*
 * Shows a list of keyword strings, one text row each, and reuses a ViewHolder stored in the row's
 * tag. setData swaps the list and refreshes at once, so callers need no separate
 * notifyDataSetChanged. getView only sets the row text, as there is no other per-row state to
 * reset.
 */
package com.huawei.ott.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索适配器: one row per hot keyword from the server. A row is the same one-line text row as
 * in the auto-complete list.
 */
public class HotSearchAdapter extends BaseAdapter
{
    private Context context;

    /**
     * Starts as an empty list, so the adapter reports 0 rows before the first setData.
     */
    private List<String> hotList = new ArrayList<String>();

    public HotSearchAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference. Null shows no rows.
     */
    public void setData(List<String> hotList)
    {
        this.hotList = hotList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A list set to null by setData(null) counts as empty.
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions and are not tied to the keyword.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // attachToRoot is false: the list adds the row itself, and the parent only supplies
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_autocomplete_item, parent, false);
            holder.hotTextView = (TextViewExt) convertView.findViewById(R.id.auto_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hotTextView.setText(hotList.get(position));
        return convertView;
    }

    private class ViewHolder
    {
        TextViewExt hotTextView;
    }
}
