/*
 * Draws episode number cells in one of two modes fixed at construction. In the playback mode the
 * cell at the bookmarked position is highlighted with pad or phone styling. In the download mode
 * cells show which positions are selected for download and which episodes already have a download
 * task. Each setter replaces the list, bookmark, selection map or task map and triggers a redraw,
 * so getView paints from the latest state. Each cell's label is the episode's own index value, not
 * its position.
 */
package com.huawei.ott.module.vod.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.List;
import java.util.Map;

/**
 * for adapter
 *
 */
@SuppressLint(
{"ResourceAsColor", "NewApi"})
public class VODEpisodeNumAdapter extends BaseAdapter
{

    private Context context;

    private List<Episode> episodeList;

    // Compared with the row position, not with an episode id. It starts at 0, so the first row is
    // highlighted until setBookmark is called.
    private int bookmarkId;

    // Keyed by row position; only the keys are read.
    private Map<Integer, String> selectedDownload;

    // Keyed by episode id; only the keys are read.
    private Map<String, String> downloadTasks;

    private boolean isFromDownload = false;

    public VODEpisodeNumAdapter(Context context, List<Episode> episdeList, boolean isFromDownload)
    {
        this.context = context;
        this.episodeList = episdeList;
        this.isFromDownload = isFromDownload;
    }

    public void setEpisodeList(List<Episode> list)
    {
        this.episodeList = list;
        VODEpisodeNumAdapter.this.notifyDataSetChanged();
    }

    public void setBookmark(int bookmarkId)
    {
        this.bookmarkId = bookmarkId;
        VODEpisodeNumAdapter.this.notifyDataSetChanged();
    }

    public void setPrepare2DownloadList(Map<Integer, String> selectedDownloadMap)
    {
        this.selectedDownload = selectedDownloadMap;
        VODEpisodeNumAdapter.this.notifyDataSetChanged();
    }

    public void setExistDownloadTasks(Map<String, String> downloadTasks)
    {
        this.downloadTasks = downloadTasks;
        VODEpisodeNumAdapter.this.notifyDataSetChanged();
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
        View convertView = view;
        if (convertView == null)
        {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vod_episode_item, parent, false);
            holder.num = (TextViewExt) convertView.findViewById(R.id.episode_num);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // isFromDownload is set only in the constructor, so one adapter always uses the same one
        // of these two styling paths.
        if (isFromDownload)
        {
            showDownloadList(convertView, position, holder);
        }
        else
        {
            showEpisode(position, holder);
        }

        // The label comes from the episode, so an episode whose index is 3 shows 3 whatever its
        // row.
        holder.num.setText("" + episodeList.get(position).getIndex());

        return convertView;
    }

    private void showEpisode(int position, Holder holder)
    {
        // On pads the other rows use C2 text, while phones keep C1 for every row, so on phones
        // only the background marks the bookmark.
        if (bookmarkId == position)
        {
            setBgColor(holder.num, true);
            holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        }
        else
        {
            setBgColor(holder.num, false);
            holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), DeviceInfo.isPad() ? R.color.C2 : R.color.C1));
        }
    }

    private void setBgColor(TextViewExt view, boolean currentPlay)
    {
        // Pads use drawable backgrounds. Phones use a drawable for the current row and a plain
        // colour for the others, with content descriptions that tell the two states apart.
        if (DeviceInfo.isPad())
        {
            if (currentPlay)
            {
                view.setBackgroundResource(R.drawable.vod_detail_item_bg_checked);
                // The cast needs vod_detail_item_bg_checked to inflate as a GradientDrawable,
                // otherwise it throws ClassCastException; its fill is then set to C62.
                GradientDrawable grad = (GradientDrawable) view.getBackground();
                grad.setColor(Colors.getInstance().getColor(context.getResources(), R.color.C62));
            }
            else
            {
                view.setBackgroundResource(R.drawable.vod_detail_item_bg);
            }
        }
        else
        {
            if (currentPlay)
            {
                view.setBackgroundResource(R.drawable.vod_btn_singlechoose);
                view.setContentDescription("now_play");
            }
            else
            {
                view.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C68));
                view.setContentDescription("not_play");
            }
        }
    }

    private void showDownloadList(View convertView, int position, Holder holder)
    {
        // The inflated root must be a RelativeLayoutExt for this cast.
        RelativeLayoutExt rlEx = (RelativeLayoutExt) convertView;

        // Base colours are reset on every bind so a recycled cell drops the previous cell's look.
        rlEx.setBackgroundColor(Colors.getInstance().getColor(context.getResources(), R.color.C50));
        holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
        // With a null selection map the base background stays; otherwise selected positions get
        // the choose drawable.
        if (selectedDownload != null)
        {
            if (selectedDownload.containsKey(position))
            {
                rlEx.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.vod_btn_downloadsinglechoose));
            }
            else
            {
                rlEx.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.color.C50));
            }
        }

        // Checked last so that the downloaded style overrides any selection styling for an episode
        // that already has a task.
        if (downloadTasks != null && downloadTasks.keySet().contains(episodeList.get(position).getId()))
        {
            rlEx.setBackgroundDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.vod_btn_downloaded));
            holder.num.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C7));
        }
    }

    private class Holder
    {
        TextViewExt num;
    }
}
