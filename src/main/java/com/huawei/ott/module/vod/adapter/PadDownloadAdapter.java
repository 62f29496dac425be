/*
 * Shows a grid of episode numbers for choosing downloads and marks episodes that already have a
 * download task. The map given to setExistDownloadTasks is keyed by episode id. Each bind resets
 * the cell to the normal background and C2 text. When the episode's id is a key of that map, the
 * cell switches to the downloaded background and C7 text. Cells are labelled by position plus one,
 * not by any episode field.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.List;
import java.util.Map;

public class PadDownloadAdapter extends BaseAdapter
{
    private Context context;
    
    private List<Episode> episodeList;
    
    /**
     * Only its keys are read. It is null until setExistDownloadTasks is called, and while it is
     * null no cell is marked as downloaded.
     */
    private Map<String, String> downloadTasks;
    
    public PadDownloadAdapter(Context context, List<Episode> episodeList)
    {
        this.context = context;
        this.episodeList = episodeList;
    }
    
    public void setExistDownloadTasks(Map<String, String> downloadTasks)
    {
        this.downloadTasks = downloadTasks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return episodeList == null ? 0 : episodeList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        Holder holder;

        if (view == null)
        {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.vod_episode_pad_item, parent, false);
            holder.num = (TextViewExt) view.findViewById(R.id.episode_num);

            view.setTag(holder);
        }
        else
        {
            holder = (Holder) view.getTag();
        }
        // The inflated root must be a RelativeLayoutExt for this cast. The normal style is applied
        // on every bind so that a recycled view which showed a downloaded episode does not keep
        // that look.
        RelativeLayoutExt rlEx = (RelativeLayoutExt) view;
        rlEx.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.vod_detail_item_bg));
        holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
        // The lookup is on the key set, so the map's values have no effect here.
        if (downloadTasks != null && downloadTasks.keySet().contains(episodeList.get(position).getId()))
        {
            holder.num.setBackgroundResource(0);
            RelativeLayoutExt ll = (RelativeLayoutExt) view;
            ll.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.vod_btn_downloaded));
            holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
        }
        // Labels are 1-based, so position 0 shows 1.
        holder.num.setText("" + (position + 1));
        
        return view;
    }

    private class Holder
    {
        TextViewExt num;
    }
}
