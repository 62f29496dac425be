/*
 * Feeds a list with one row per Rating, inflated from profile_level_item and reused through a
 * ViewHolder kept in the row's tag. The list and the highlighted position are pushed in from
 * outside, and setData leaves the view as it is until notifyDataSetChanged. getView rewrites text,
 * colour and check mark on every call, so a reused row keeps no state from its previous position.
 */
package com.huawei.ott.module.mytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.Rating;

import java.util.List;

/**
 * Adapter to show the parental rating levels, one row per Rating name, with the selected row
 * highlighted.
 */
public class LevelAdapter extends BaseAdapter
{
    private Context context;

    private List<Rating> ratingList;

    /**
     * -1 highlights no row.
     */
    private int selectItem = -1;

    public LevelAdapter(Context context, List<Rating> ratingList)
    {
        this.context = context;
        this.ratingList = ratingList;
    }

    /**
     * Replaces the list by reference; getCount and getView read it directly, so later changes to
     * the caller's list show on the next refresh.
     */
    public void setData(List<Rating> ratingList)
    {
        this.ratingList = ratingList;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows.
        return ratingList == null ? 0 : ratingList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ratingList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id names a row slot, not a Rating.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (null == convertView)
        {
            holder = new ViewHolder();
            // attachToRoot is false: the parent supplies layout params, but the list itself adds
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.profile_level_item, parent, false);
            holder.itemLayout = (RelativeLayoutExt) convertView.findViewById(R.id.item_layout);
            holder.levelText = (TextViewExt) convertView.findViewById(R.id.level_item_text);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.right_image);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.levelText.setText(ratingList.get(position).getName());
        // Both branches set colour and check mark because rows are recycled.
        if (position == selectItem)
        {
            holder.levelText.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C62));
            holder.checkImage.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.levelText.setTextColor(Colors.getInstance().getColor(context.getResources(),
                    DeviceInfo.isPad() ? R.color.C2 : R.color.C1));
            holder.checkImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder
    {
        RelativeLayoutExt itemLayout;

        TextViewExt levelText;

        ImageView checkImage;
    }
}
