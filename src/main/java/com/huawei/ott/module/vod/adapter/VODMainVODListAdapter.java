/*
 * Supplies the VOD poster grid of one section on the VOD home screen from a list of VOD nodes.
 * setData replaces the list and redraws. getView inflates or recycles a cell through a tagged
 * ViewHolder and fills in the HD badge, logo badge, name and poster, but only when the requested
 * index equals the parent's current child count.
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
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.VOD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Vod main vod list adapter.
 */
public class VODMainVODListAdapter extends BaseAdapter
{
    private static final String TAG = "VODMainVODListAdapter";
    
    private Context context;
    
    private LayoutInflater inflater;
    
    private List<VOD> vodList = new ArrayList<VOD>();
    
    public VODMainVODListAdapter(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setData(List<VOD> vodList)
    {
        // Keeps the caller's list, so clearData empties that same list. A null list makes getCount
        // throw.
        this.vodList = vodList;
        this.notifyDataSetChanged();
    }
    
    public void clearData()
    {
        this.vodList.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return this.vodList.size();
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
    public View getView(int index, View cachedView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (null == cachedView)
        {
            holder = new ViewHolder();
            cachedView = inflater.inflate(R.layout.adapter_vodlist_item, null);
            holder.vodIcon = (ImageViewExt)cachedView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt)cachedView.findViewById(R.id.vod_name_text);
            holder.vodHD = (ImageView)cachedView.findViewById(R.id.vod_hd_image);       
            holder.vodTB = (ImageView)cachedView.findViewById(R.id.vod_tb_image);          
            cachedView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) cachedView.getTag();
        }
        
        
        
        // Binding happens only when the parent holds exactly index children, that is, when this
        // cell is the next one appended. With 3 cells present, a request for index 3 is bound. A
        // request for index 0 at that point returns the view as it is, without rebinding.
        if (parent.getChildCount() == index)
        {
            VOD vod = vodList.get(index);
            if (null != vod)
            {
                // Definition value 1 shows the HD badge; any other value hides it.
                if (vod.getDefinition() == 1)
                {
                    holder.vodHD.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.vodHD.setVisibility(View.GONE);
                }
                
                // Flag "1" loads the logo with in-memory caching and shows it; anything else hides
                // the badge.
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
                
                // The poster is loaded with Picasso at pad or phone size, with the default poster
                // as both placeholder and error image.
                if (!TextUtils.isEmpty(vod.getPicture()))
                {
                    Picasso.with(context)
                            .load(vod.getPicture())
                            .resizeDimen(DeviceInfo.isPad() ? R.dimen.pad_vod_poster_width : R.dimen.vod_poster_width, 
                            DeviceInfo.isPad() ? R.dimen.pad_vod_poster_height : R.dimen.vod_poster_height)
                            .placeholder(R.drawable.common_bg_defaultposter)
                            .error(R.drawable.common_bg_defaultposter)
                            .into(holder.vodIcon);
                }
                else
                {
                    // Cancelling first keeps an earlier pending load on this reused view from
                    // later replacing the default poster.
                    Picasso.with(context).cancelRequest(holder.vodIcon);
                    holder.vodIcon.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.common_bg_defaultposter));
                }
            }
        }
        
       
        return cachedView;
    }
    
    /**
     * Child views of one poster cell, found once at inflation.
     */
    class ViewHolder 
    {
        private ImageViewExt vodIcon;
        
        private ImageView vodHD;
        
        private TextViewExt vodName;
       
        private ImageView vodTB;
    }
}
