/*
 * Shows the available bitrates as a list, labelling 0 as automatic and colouring the row whose
 * value equals selectBitrate. The list is kept by reference and the setters do not notify, so
 * callers refresh the list themselves after changing the data or the selection.
 */
package com.huawei.ott.composite.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.util.PlayerUtils;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Colors;
import com.huawei.ott.gadget.extview.utils.Strings;

import java.util.List;

public class BitrateAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Integer> bitrateList;
    /**
     * The bitrate value to highlight, matched by value rather than position, so rows that share a
     * value are all highlighted.
     */
    private int selectBitrate;

    private int selectPosition;

    public BitrateAdapter(Context context, List<Integer> dataList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        bitrateList = dataList;
    }

    public void setSelectBitrate(int selectBitrate) {
        this.selectBitrate = selectBitrate;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is then never asked for a row.
        return bitrateList == null ? 0 : bitrateList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitrateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_bitrating_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextViewExt) convertView.findViewById(R.id.bitrating_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // a bitrate of 0 stands for automatic selection
        if(bitrateList.get(position) == 0){
            viewHolder.textView.setText(Strings.getInstance().getString(R.string.code_rate_auto));
        } else{
            // Non-zero values are formatted by PlayerUtils.transferBitrateValue.
            viewHolder.textView.setText(PlayerUtils.transferBitrateValue(bitrateList.get(position)));
        }
        // The Integer entry is unboxed, so this compares values, e.g. 2000 against 2000.
        if(selectBitrate == bitrateList.get(position)){
            viewHolder.textView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C79));
        } else  {
            viewHolder.textView.setTextColor(Colors.getInstance().getColor(context.getResources(), R.color.C1));
        }


        return convertView;
    }

    private class ViewHolder {
        TextViewExt textView;
    }
}
