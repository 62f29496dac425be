/*
 * Lists a season's episodes, each as a name and an icon image. setData appends a batch and
 * redraws. getView reuses rows through a tagged ViewHolder and rebinds the name and icon,
 * resetting the icon to the default poster before any asynchronous load.
 */
package com.huawei.ott.module.vod.adapter;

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
import com.huawei.ott.vpe.vpenode.Episode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VODSeasonAdapter extends BaseAdapter
{
    private static final String TAG = "VODSeasonAdapter";

    private Context context;

    private LayoutInflater inflater;

    private List<Episode> mEpisodeList = new ArrayList<Episode>();

    public VODSeasonAdapter(Context context)
    {
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
    }

    public void setData(List<Episode> showVODList)
    {
        // Appends, so batches accumulate until clearData is called. A null batch makes addAll
        // throw.
        this.mEpisodeList.addAll(showVODList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.mEpisodeList.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the Episode; use getData().get(position) for the item.
        return position;
    }

    public List<Episode> getData()
    {
        return this.mEpisodeList;
    }

    public void clearData()
    {
        // There is no notifyDataSetChanged here, so the screen updates on the next setData or
        // notify.
        this.mEpisodeList.clear();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (null == convertView)
        {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_vodseason_item, null);
            holder.vodIcon = (ImageViewExt) convertView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt) convertView.findViewById(R.id.vod_name_text);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Episode episode = this.mEpisodeList.get(index);
        if (episode != null)
        {
            if (!TextUtils.isEmpty(episode.getName()))
            {
                holder.vodName.setText(episode.getName());
            } else
            {
                holder.vodName.setText("");
            }

            // Resetting to the default poster first means a recycled row does not show the
            // previous episode's icon while the new one loads. It also leaves the default in place
            // when there is no icon URL.
            holder.vodIcon.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.common_bg_defaultposter));
            if (null != episode.getPicture() && !TextUtils.isEmpty(episode.getPicture().getIcon1()))
            {
                ImageLoader.getInstance().displayImage(episode.getPicture().getIcon1(), holder.vodIcon,
                        new DisplayImageOptions.Builder().cacheInMemory(true).build());
                // The content description records whether a real poster or the default one is
                // shown.
                holder.vodIcon.setContentDescription("poster");
            } else
            {
                holder.vodIcon.setContentDescription("defaultposter");
            }
        }

        return convertView;
    }

    class ViewHolder
    {
        private ImageViewExt vodIcon;

        private TextViewExt vodName;

    }
}
