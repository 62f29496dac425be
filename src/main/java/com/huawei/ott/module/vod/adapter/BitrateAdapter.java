/*
 * Backs a single-choice list of bitrates in which each row shows a formatted bitrate label and a
 * checkbox. The checked state lives in checkboxStatus, a map from row position to flag. initStatus
 * seeds it from the constructor's index, and a row click or updateCheckboxStatus rewrites it. Each
 * of those paths then calls notifyDataSetChanged so every visible row redraws from the map. An
 * empty quality list still yields one default row, checked through the map's entry for position 0.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.vod.utils.VodUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * quality list adapter
 *
 */
public class BitrateAdapter extends BaseAdapter
{
    private static final String TAG = BitrateAdapter.class.getName();
    
    /**
     * Raw bitrate values; each one is formatted for display by VodUtil.transferBitrate.
     */
    private List<Integer> qualityList;
    
    private Context context;

    /**
     * Keyed by row position. getView unboxes the entry for every position it draws, so each shown
     * position needs an entry here.
     */
    private Map<Integer, Boolean> checkboxStatus;
    
    /**
     * Changes only on a click or through updateCheckboxStatus. The constructor's bitrateIndex sets
     * the checkbox states, and this field too when it is within the list.
     */
    private int selectedBitrateIndex = 0;
    
    public BitrateAdapter(Context context, List<Integer> qualityList, int bitrateIndex)
    {
        this.context = context;
        this.qualityList = qualityList;
        
        initStatus(bitrateIndex);
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public int getCount()
    {
        // A null list gives no rows and an empty list gives one row for the default label;
        // otherwise there is one row per bitrate, so three values give three rows.
        return qualityList == null ? 0 : qualityList.size() == 0 ? 1 : qualityList.size();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        QualityListHolder holder = new QualityListHolder();
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_qualitylist_item, parent, false);
            holder.qualityTxt = (TextViewExt) view.findViewById(R.id.download_bitrate_item);
            holder.selectCheckBox = (CheckBox) view.findViewById(R.id.checkbox_choose);
            Drawables.getInstance().setSelectorDrawable(holder.selectCheckBox, context.getResources(), R.drawable.common_checkbox_normal, R.drawable.common_checkbox_checked, false);
            view.setTag(holder);
        }
        else
        {
            holder = (QualityListHolder) view.getTag();
        }
        
        // The single row shown for an empty list gets the default download text instead of a
        // bitrate.
        if (qualityList.size() == 0)
        {
            holder.qualityTxt.setText(Strings.getInstance().getString(R.string.menu_download_default));
        }
        else
        {
            Integer quality = qualityList.get(position);
            holder.qualityTxt.setText(VodUtil.transferBitrate(quality));
        }
        
        holder.selectCheckBox.setChecked(checkboxStatus.get(position));
        // The listener is set again on every bind because a recycled view can come back at another
        // position; the final position captured here is the one the click selects.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click on the row that is already checked changes nothing in the map. Otherwise
                // every entry is cleared before the clicked one is set, which keeps exactly one
                // true entry, and the redraw unchecks the rows already on screen.
                if (!checkboxStatus.get(position))
                {
                    for (Integer p : checkboxStatus.keySet())
                    {
                        checkboxStatus.put(p, false);
                    }
                    
                    checkboxStatus.put(position, true);
                    selectedBitrateIndex = position;
                    BitrateAdapter.this.notifyDataSetChanged();
                }
            }
        });

        return view;
    }
    
    /**
     * Position 0 is set true first so the default row of an empty list is checked; for a non-empty
     * list the loop overwrites it. Example: three bitrates with index 1 give {0:false, 1:true,
     * 2:false} and selectedBitrateIndex 1, while an index outside 0..size-1 leaves every entry
     * false.
     */
    private void initStatus(int index)
    {
        checkboxStatus = new HashMap<Integer, Boolean>();
        checkboxStatus.put(0, true);
        if (qualityList == null || qualityList.size() == 0)
        {
            return;
        }
        for (int i = 0; i < qualityList.size(); i++)
        {
            if (i == index)
            {
                checkboxStatus.put(i, true);
                selectedBitrateIndex = i;
            }
            else
            {
                checkboxStatus.put(i, false);
            }
        }
    }
    
    public int getSelectedBitrateIndex()
    {
        return selectedBitrateIndex;
    }
    
    /**
     * Checks only the given position across the current list and records it even when it lies
     * outside the list. With an empty list the loop does nothing and the map keeps its earlier
     * entries.
     */
    public void updateCheckboxStatus(int position)
    {
        for (int i = 0; i < qualityList.size(); i++)
        {
            if (i == position)
            {
                checkboxStatus.put(i, true);
            }
            else
            {
                checkboxStatus.put(i, false);
            }
        }
        
        selectedBitrateIndex = position;
        
        this.notifyDataSetChanged();
    }
    
    class QualityListHolder
    {
        TextViewExt qualityTxt;
        
        CheckBox selectCheckBox;
    }
}
