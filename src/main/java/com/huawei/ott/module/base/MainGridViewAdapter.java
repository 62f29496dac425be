/*
 * Renders the main tabs in the bottom grid and tracks a single selected position. setFocus, by tab
 * id or by index, stores that position and calls notifyDataSetChanged, which redraws the rows.
 * getView then gives the selected row its focused icon and color C1, and every other row its
 * normal icon and color C8. The list is shared with the activity, so indexes here match its tab
 * order.
 */
package com.huawei.ott.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;

import java.util.List;

/**
 * Main Grid View Adapter
 *
 */
public class MainGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<MainTab> mainTabList;
    private LayoutInflater inflater;
    /**
     * Selected position; -1 until setFocus is called, so no tab is drawn as selected.
     */
    private int clickTemp = -1;

    /**
     * Constructor
     *
     * @param c           context
     * @param aMainTabList main tab
     */
    public MainGridViewAdapter(Context c, List<MainTab> aMainTabList) {
        context = c;
        mainTabList = aMainTabList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Get count number
     */
    public int getCount() {
        return mainTabList != null ? mainTabList.size() : 0;
    }

    /**
     * Get list item id
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get current position item
     */
    public MainTab getItem(int position) {
        return mainTabList != null ? mainTabList.get(position) : null;
    }

    private void setSelection(int pos) {
        clickTemp = pos;
    }

    /**
     * Focus tab
     *
     * @param tabId tab id
     */
    public void setFocus(TabId tabId) {
        if (mainTabList != null) {
            int pos = getTabPos(tabId);
            setSelection(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Focus position
     *
     * @param pos position
     */
    public void setFocus(int pos) {
        setSelection(pos);
        notifyDataSetChanged();
    }

    /**
     * Linear search by id that returns 0 when no tab matches, so an unknown id highlights the
     * first tab. With the main activity's list, MYTV gives 3.
     */
    private int getTabPos(TabId tabId) {
        int pos = 0;
        for (int i = 0; i < mainTabList.size(); i++) {
            MainTab mainTab = mainTabList.get(i);
            if (mainTab.getTabId().equals(tabId)) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Reuses a recycled row through its ViewHolder tag, then sets the title and chooses icon and
     * color by comparing the position with clickTemp.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.item_main_bottom, null);
            holder = new ViewHolder();
            holder.iconImageView = (ImageViewExt) v.findViewById(R.id.imageview_menubar_icon);
            holder.nameTextView = (TextViewExt) v.findViewById(R.id.textview_menubar_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        MainTab tabItem = getItem(position);
        holder.iconImageView.setAdjustViewBounds(false);
        holder.nameTextView.setText(tabItem.getTitleResId());
        // This lookup replaces the text set on the line above.
        holder.nameTextView.setText(Strings.getInstance().getString(tabItem.getTitleResId()));
        int resId;

        if (clickTemp == position) {
            resId = tabItem.getFocusedIconResId();
            holder.nameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        } else {
            resId = tabItem.getIconResId();
            holder.nameTextView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C8));
        }
        holder.iconImageView.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), resId));
        return v;
    }

    private class ViewHolder {
        ImageViewExt iconImageView;
        TextViewExt nameTextView;
    }

}
