/*
 * Backs a bitrate list for a popup in which the chosen bitrate is marked by text colour rather
 * than a checkbox. bitrateIndex holds the highlighted position; the constructor sets it and
 * setBitrateIndex replaces it and redraws the list. getView colours the row at that position with
 * C3 and every other bitrate row with C2. As in the checkbox variant, an empty list shows one
 * default row.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.vod.utils.VodUtil;

import java.util.List;

public class PadBitrateAdapter extends BaseAdapter
{
    private static final String TAG = PadBitrateAdapter.class.getName();

    private List<Integer> qualityList;
    
    private Context context;

    private int bitrateIndex;
    
    public PadBitrateAdapter(Context context, List<Integer> qualityList, int bitrateIndex)
    {
        this.context = context;
        this.qualityList = qualityList;
        this.bitrateIndex = bitrateIndex;
    }
    
    @Override
    public int getCount()
    {
        // A null list gives no rows and an empty list gives one default row; otherwise there is
        // one row per bitrate.
        return qualityList == null ? 0 : qualityList.size() == 0 ? 1 : qualityList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        QualityListHolder holder = new QualityListHolder();
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.list_bitrateitem_popupwindow, parent, false);
            holder.qualityTxt = (TextViewExt) view.findViewById(R.id.bitrate_list_item);
            view.setTag(holder);
        }
        else
        {
            holder = (QualityListHolder) view.getTag();
        }
        
        // The default row gets only its text. setColor is not called for it, so it keeps whatever
        // colour the view already has.
        if (qualityList.size() == 0)
        {
            holder.qualityTxt.setText(Strings.getInstance().getString(R.string.menu_download_default));
        }
        else
        {
            Integer quality = qualityList.get(position);
            
            holder.qualityTxt.setText(VodUtil.transferBitrate(quality));
            setColor(holder, position);
        }
        
        return view;
    }
    
    /**
     * Colour is set on both branches because recycled views carry the colour of the row they
     * showed before. Example: with bitrateIndex 2, row 2 is drawn in C3 and rows 0, 1 and 3 in C2.
     */
    private void setColor(QualityListHolder holder, int index)
    {
        if (index == bitrateIndex)
        {
            holder.qualityTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C3));
        }
        else
        {
            holder.qualityTxt.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C2));
        }
    }
    
    /**
     * Moves the highlight; notifyDataSetChanged makes both the old and the new row redraw with
     * their new colours.
     */
    public void setBitrateIndex(int bitrateIndex)
    {
        this.bitrateIndex = bitrateIndex;
        PadBitrateAdapter.this.notifyDataSetChanged();
    }
    
    class QualityListHolder
    {
        TextViewExt qualityTxt;
    }
}
