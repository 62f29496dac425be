/*
 * Lists recommended VODs with a poster, name, score and optional HD and vodTB badges. The list
 * starts empty, setData swaps it wholesale and clearData empties it, and each is followed by a
 * redraw. getView picks the pad or phone item layout when it inflates a new view. It then fills
 * every field on each bind, since recycled views carry the previous VOD's state. Posters and logos
 * load through the shared ImageLoader with in-memory caching.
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
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.VOD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  recommend vod adapter
 *
 */
public class VODDetailRecommendAdapter extends BaseAdapter
{
    private static final String TAG = "VODMainVODListAdapter";

    /**
     * Starts as an empty ArrayList so getCount works before setData. After setData it holds the
     * caller's own list object, not a copy.
     */
    private List<VOD> vodList;

    private LayoutInflater inflater;

    private DisplayImageOptions options;

    public VODDetailRecommendAdapter(Context context)
    {
        vodList = new ArrayList<VOD>();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        // The inflater is taken once from the context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return vodList.size();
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
        View convertView = view;
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();

            // The layout is chosen only at inflation, so a recycled view keeps the layout it was
            // first inflated with.
            if (DeviceInfo.isPad())
            {
                convertView = inflater.inflate(R.layout.adapter_vodlist_item_recom_pad, parent, false);
            }
            else
            {
                convertView = inflater.inflate(R.layout.adapter_vodlist_item_recom_phone, parent, false);
            }

            holder.vodPoster = (ImageViewExt) convertView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt) convertView.findViewById(R.id.vod_name_text);
            holder.vodScore = (TextViewExt) convertView.findViewById(R.id.vod_score_text);
            holder.hdImage = (ImageViewExt) convertView.findViewById(R.id.vod_hd_image);
            holder.vodTB = (ImageViewExt) convertView.findViewById(R.id.vod_tb_image);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        VOD vod = vodList.get(position);

        if (vod != null)
        {
            // Only a definition value of 1 shows the HD badge; every other value hides it.
            if (vod.getDefinition() == 1)
            {
                holder.hdImage.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hdImage.setVisibility(View.GONE);
            }
            // Only the flag string "1" loads the logo URL and shows the badge; any other value,
            // null included, hides it.
            if ("1".equals(vod.getTbVodFlag()))
            {
                ImageLoader.getInstance().displayImage(vod.getTbVodCPLogoURL(), holder.vodTB, new DisplayImageOptions.Builder().cacheInMemory(true).build());
                holder.vodTB.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.vodTB.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(vod.getName()))
            {
                holder.vodName.setText(vod.getName());
            }
            else
            {
                holder.vodName.setText("");
            }

            // Scores without a decimal point get ".0" appended, so "4" shows as "4.0" while "4.5"
            // stays as it is.
            String score = vod.getAverageScore();
            if (!score.contains("."))
            {
                score += ".0";
            }

            // findViewById returns null when the inflated layout has no score view, hence the
            // check.
            if (holder.vodScore != null)
            {
                holder.vodScore.setText(score);
            }

            if (vod.getPicture() != null && !TextUtils.isEmpty(vod.getPicture()))
            {
                // The URL is stored as the poster's tag and the default poster is set first. This
                // shows the placeholder instead of the previous VOD's poster while the new image
                // loads.
                holder.vodPoster.setTag(vod.getPicture());
                holder.vodPoster.setImageDrawable(Drawables.getInstance().getDrawable(convertView.getResources(), R.drawable.common_bg_defaultposter));
                if (holder.vodPoster.getTag() != null && holder.vodPoster.getTag().equals(vod.getPicture()))
                {
                    ImageLoader.getInstance().displayImage(vod.getPicture(), holder.vodPoster, options);
                }
            }
            else
            {
                // An empty or null picture URL leaves only the default poster.
                holder.vodPoster.setImageDrawable(Drawables.getInstance().getDrawable(convertView.getResources(), R.drawable.common_bg_defaultposter));
            }
        }

        return convertView;
    }

    /**
     * Stores the given reference, so a later clearData empties that same list for the caller too.
     */
    public void setData(List<VOD> vodList)
    {
        this.vodList = vodList;
        VODDetailRecommendAdapter.this.notifyDataSetChanged();
    }

    /**
     * Clears the list in place rather than replacing it, so anything holding the same list object
     * sees it emptied.
     */
    public void clearData()
    {
        vodList.clear();
        VODDetailRecommendAdapter.this.notifyDataSetChanged();
    }

    /**
     * maintain adapter item
     */
    class ViewHolder
    {
        private ImageViewExt vodPoster;

        private TextViewExt vodName;

        private TextViewExt vodScore;

        private ImageViewExt hdImage;

        private ImageViewExt vodTB;
    }
}
