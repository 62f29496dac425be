/*
 * Lists TV categories for a popup and highlights one selected position. setData replaces the list
 * and redraws, but setSelectedPos only stores the position, so callers redraw after changing it.
 * selectedPos starts at 0, so the first category counts as selected until set. getView colors the
 * selected name differently and, on pads, also shows a marker image beside it.
 */
package com.huawei.ott.module.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Category;

import java.util.List;

/**
 * Adapter class for TV category popup dialog.
 */
public class TVCategoryPopupAdapter extends BaseAdapter {
    private Context context;
    
    private List<Category> categoryList;
    
    /**
     * Starts at the first category.
     */
    private int selectedPos = 0;
    
    /**
     * Class constructor
     * @param context Context
     */
    public TVCategoryPopupAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Set data for adapter
     * @param data List of TV category
     */
    public void setData(List<Category> data) {
        this.categoryList = data;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return categoryList != null ? categoryList.size() : 0;
    }

    @Override
    public Category getItem(int position) {
        // Returns null when no list has been set.
        return categoryList != null ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Get selected category position
     * @return position
     */
    public int getSelectedPos() {
        return selectedPos;
    }
    
    /**
     * Get selected category name
     * @return category name
     */
    public String getSelectedName() {
        String name = null;
        // The size check returns null instead of failing when the list is missing or the position
        // is past its end.
        if (categoryList != null && categoryList.size() > selectedPos) {
            name = categoryList.get(selectedPos).getName();
        }
        return name;
    }
    
    /**
     * Set selected category position
     * @param selectedPos position
     */
    public void setSelectedPos(int selectedPos) {
        // Does not redraw, so the highlight only moves after notifyDataSetChanged or setData.
        this.selectedPos = selectedPos;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tv_category, parent, false);
            holder.nameTextView = (TextViewExt) view.findViewById(R.id.textview_tv_category_name);
            holder.selectedImageView = (ImageView) view.findViewById(R.id.imageview_tv_category_selected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Category item = getItem(position);
        if (item != null) {
            holder.nameTextView.setText(item.getName());
            // The marker is hidden on every bind, so a recycled row does not keep it. Only the
            // selected row on a pad shows it again.
            holder.selectedImageView.setVisibility(View.GONE);
            if (selectedPos == position) {
                // The selected name uses color C62, and every other row uses C2.
                holder.nameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C62));
                if (DeviceInfo.isPad()) {
                    holder.selectedImageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
            }
        }
        
        return view;
    }
    
    private class ViewHolder {
        private TextViewExt nameTextView;
        
        private ImageView selectedImageView;
    }
}
