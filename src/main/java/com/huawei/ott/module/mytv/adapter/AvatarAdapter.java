/*
 * Supplies the rows of an avatar picker: each entry in the avatar string array is looked up in
 * ProfileManagementConstant.logoMap to get a drawable resource, which is drawn into the row's
 * image. The caller marks the chosen index with setSelectItem, and getView shows the check image
 * only on that row. Row views are reused through a ViewHolder kept as the view's tag.
 * setSelectItem does not refresh the list, so the caller has to call notifyDataSetChanged for a
 * new selection to appear.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.mytv.constant.ProfileManagementConstant;

/**
 * Avatar choose adapter
 * 
 */
public class AvatarAdapter extends BaseAdapter
{

    private static final String TAG = "AvatarAdapter";
    
    private String[] avatarURLs;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * -1 means no row is selected, because list positions start at 0.
     */
    private int selectItem = -1;

    public AvatarAdapter(Context context, String[] avatarURLs)
    {
        mContext = context;
        this.avatarURLs = avatarURLs;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount()
    {
        return (avatarURLs == null) ? 0 : avatarURLs.length;
    }

    @Override
    public Object getItem(int position)
    {
        return avatarURLs[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.profile_avatar_item, parent, false);
            holder.avatar = (ImageViewExt) convertView.findViewById(R.id.profile_avatar);
            // The position is written only when the row is first inflated, not on each bind.
            holder.avatar.setContentDescription(String.valueOf(position));
            holder.chooseImg = (ImageView) convertView.findViewById(R.id.avatar_choose);
            convertView.setTag(holder);
        }
        else
        {
            // A reused row already holds its ViewHolder in its tag, so findViewById runs only once
            // per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        
        if (avatarURLs.length > 0)
        {
            // The avatar string is the key into logoMap, and the value found there is the drawable
            // resource id.
            int avatarRes = ProfileManagementConstant.logoMap.get(avatarURLs[position]);
            holder.avatar.setImageDrawable(Drawables.getInstance().getDrawable(mContext.getResources(), avatarRes));
            
            // The check image is set on every bind, so a reused row never keeps the mark from its
            // previous position.
            if (selectItem == position)
            {
                holder.chooseImg.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.chooseImg.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder
    {
        ImageViewExt avatar;

        ImageView chooseImg;
    }
}
