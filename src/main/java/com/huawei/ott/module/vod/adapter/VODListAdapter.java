/*
 * Backs a list or grid of MEMVOD items. Callers feed batches through setData, which appends them
 * to the held list and triggers a redraw, and getView binds one row per position. Each row is
 * inflated once and its child views are cached in a ViewHolder stored as the view's tag. Recycled
 * rows skip the lookups and are fully rebound: HD badge, logo badge, name, score and poster.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.android.ViewUtils;
import com.huawei.ott.vpe.memnode.MEMVOD;
import com.huawei.ott.vpe.memnode.MEMVODMediaFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VODListAdapter extends BaseAdapter
{
    private static final String TAG = "VODListAdapter";
    
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Owned list that setData appends to. getData hands out this same list, so changes made
     * through it show after the next notifyDataSetChanged.
     */
    private List<MEMVOD> vodList = new ArrayList<MEMVOD>();
    
    public VODListAdapter(Context context)
    {
        this.context = context;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }
    
    public void setData(List<MEMVOD> showVODList)
    {
        // Appends rather than replaces, so successive batches accumulate, and calling clearData
        // first starts over. A null argument makes addAll throw.
        this.vodList.addAll(showVODList);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return this.vodList.size();
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the position boxed as an Integer, not the MEMVOD; callers wanting the item use
        // getData().get(position).
        return position;
    }
    
    public List<MEMVOD> getData()
    {
        return this.vodList;
    }
    
    public void clearData()
    {
        // Does not call notifyDataSetChanged, so the list on screen refreshes only after a
        // following setData or an explicit notify.
        this.vodList.clear();
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        
        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are cached in a holder tagged onto it. Otherwise the holder is taken back from the tag.
        if (null == convertView)
        {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_vodfilter_item, null);
            holder.vodIcon = (ImageViewExt)convertView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt)convertView.findViewById(R.id.vod_name_text);
            holder.vodScore = (TextViewExt)convertView.findViewById(R.id.vod_score_text);
            holder.vodHD = (ImageView)convertView.findViewById(R.id.vod_hd_image);            
            holder.vodTB = (ImageView)convertView.findViewById(R.id.vod_tb_image);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        MEMVOD vod = this.vodList.get(index);
        // A null entry leaves the recycled row showing whatever item it last displayed.
        if (vod != null)
        {
            // The HD badge shows only when the first media file exists and its definition is 1.
            // Every other state hides it, which also clears a badge left over from a recycled row.
            if (vod.getMediaFiles() != null && !vod.getMediaFiles().isEmpty() && vod.getMediaFiles().get(0) != null
                    && ((MEMVODMediaFile) vod.getMediaFiles().get(0)).getDefinition() == 1)
            {
                holder.vodHD.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.vodHD.setVisibility(View.GONE);
            }
            
            // The logo badge is shown only for flag "1", with the image loaded asynchronously and
            // cached in memory. Any other flag hides the badge.
            if ("1".equals(vod.getTbVodFlag()))
            {
                ImageLoader.getInstance().displayImage(vod.getTbVodCPLogoURL(), 
                        holder.vodTB, 
                        new DisplayImageOptions.Builder().cacheInMemory(true).build());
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
            
            // A nonzero count means the score is computed here. The cast makes the division
            // floating-point, so a sum of 37 over 5 gives 7.4, shown as "7.4". With a zero count
            // the division is skipped and the stored average score is formatted instead.
            if (0 != vod.getStaticTimes())
            {
                double average = (double) vod.getScoreSum() / vod.getStaticTimes();
                DebugLog.info(TAG, "average score is: " + String.format("%.1f", average));
                holder.vodScore.setText(String.format("%.1f", average));
            }
            else
            {
                holder.vodScore.setText(ViewUtils.formatScore(String.valueOf(vod.getAverageScore())));
            }
            
            // With an icon URL, Picasso loads the image scaled to the pad or phone poster
            // dimensions and shows the default poster while loading and on error.
            if (vod.getPicture() != null && !TextUtils.isEmpty(vod.getPicture().getIcon()))
            {
                Picasso.with(context).load(vod.getPicture().getIcon())
                        .resizeDimen(DeviceInfo.isPad() ? R.dimen.pad_vod_poster_width : R.dimen.vod_poster_width,
                                DeviceInfo.isPad() ? R.dimen.pad_vod_poster_height : R.dimen.vod_poster_height)
                        .placeholder(R.drawable.common_bg_defaultposter)
                        .error(R.drawable.common_bg_defaultposter).into(holder.vodIcon);
                holder.vodIcon.setContentDescription("poster");
            }
            else
            {
                // Cancels any pending load for this recycled view, so it cannot finish later and
                // replace the default poster set just below.
                Picasso.with(context).cancelRequest(holder.vodIcon);
                holder.vodIcon.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.common_bg_defaultposter));
                holder.vodIcon.setContentDescription("defaultposter");
            }
        }
        
        return convertView;
    }
    
    /**
     * Child views of one row, looked up once at inflation.
     */
    class ViewHolder
    {
        private ImageViewExt vodIcon;
        
        private TextViewExt vodName;
        
        private TextViewExt vodScore;
        
        private ImageView vodHD;
        
        private ImageView vodTB;
    }
}
