/*
 * Feeds the small category grid inside a VOD home section, showing up to four categories, each as
 * a name over a picture. setData swaps in the given list and redraws. getView reuses cells through
 * a tagged ViewHolder and rebinds the name and picture on every call.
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
import com.huawei.ott.vpe.vpenode.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VODMainCategoryListAdapter extends BaseAdapter
{
    private static final String TAG = "VODMainCategoryListAdapter";
    
    private Context context;
    
    private LayoutInflater inflater;
    
    private List<Category> categoryList = new ArrayList<Category>();
    
    public VODMainCategoryListAdapter(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setData(List<Category> categoryList)
    {
        // Stores the caller's list, not a copy, so clearData empties that list. A null list makes
        // getCount throw.
        this.categoryList = categoryList;
        this.notifyDataSetChanged();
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
    
    public void clearData()
    {
        this.categoryList.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        // Caps the grid at four cells: seven categories give 4, three give 3 and none gives 0.
        int count = 0;
        if(!categoryList.isEmpty())
        {
            if(DeviceInfo.isPad())
            {
            }
            if(categoryList.size() > 4)
            {
                count = 4;
            }
            else
            {
                count = categoryList.size();
            }
           
        }
        
        return count;
    }

    @Override
    public View getView(int index, View cachedView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (null == cachedView)
        {
            holder = new ViewHolder();
            cachedView = inflater.inflate(R.layout.adapter_categorylist_item, null);
            holder.vodIcon = (ImageViewExt)cachedView.findViewById(R.id.category_icon_image);
            holder.vodName = (TextViewExt)cachedView.findViewById(R.id.category_name_text);
            cachedView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) cachedView.getTag();
        }
        
        Category category = categoryList.get(index);
        // A null category leaves the recycled cell with its previous content.
        if (null != category)
        {
            if (!TextUtils.isEmpty(category.getName()))
            {
                holder.vodName.setText(category.getName());
            }
            else
            {
                holder.vodName.setText("");
            }
            // An empty picture URL becomes null, so Picasso shows the placeholder instead of
            // attempting a load. The same drawable, pad or phone variant, serves as both
            // placeholder and error image, and the picture is resized to the matching pad or phone
            // dimensions.
            Picasso.with(context)
                    .load(TextUtils.isEmpty(category.getPictureAD()) ? null : category.getPictureAD())
                    .resizeDimen(DeviceInfo.isPad() ? R.dimen.pad_category_width : R.dimen.phone_vod_picture_width, 
                            DeviceInfo.isPad() ? R.dimen.pad_category_height : R.dimen.phone_vod_picture_height)
                    .placeholder(Drawables.getInstance().getDrawable(context.getResources(), 
                            DeviceInfo.isPad() ? R.drawable.common_bg_defaultcolumn : R.drawable.common_bg_bigposter))
                    .error(Drawables.getInstance().getDrawable(context.getResources(),
                            DeviceInfo.isPad() ? R.drawable.common_bg_defaultcolumn : R.drawable.common_bg_bigposter))
                    .into(holder.vodIcon);
        }
        
       
        return cachedView;
    }
    
    /**
     * Child views of one grid cell.
     */
    class ViewHolder
    {
        
        private ImageViewExt vodIcon;
        
        private TextViewExt vodName;
        
    }
}
