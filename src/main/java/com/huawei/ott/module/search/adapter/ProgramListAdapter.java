/*
 * Lists programme search results, each row showing the programme name, channel number and name, a
 * picture and the start-to-end time. setData copies the given programmes into a list the adapter
 * owns, and clearData empties it. getView reads that list by position and reuses inflated rows
 * through a ViewHolder tag.
 */
package com.huawei.ott.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.ImageViewExt;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.module.tv.utils.ChannelUtil;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.vpenode.SearchProgram;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProgramListAdapter extends BaseAdapter
{
    private String TAG = "ProgramListAdapter";

    private Context context;

    private LayoutInflater mInflater;

    /**缓存获取回来的检索列表数据,以免对数据进行不断的转化*/
    private List<SearchProgram> programList = new ArrayList<SearchProgram>();

    private DisplayImageOptions options;

    public ProgramListAdapter(Context context)
    {
        super();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list have no effect;
     * clearing first keeps results from piling up across searches.
     */
    public void setData(List<SearchProgram> programs)
    {
        programList.clear();
        programList.addAll(programs);
        DebugLog.debug(TAG, " setData programList:" + programList.size());
        notifyDataSetChanged();
    }

    public void clearData()
    {
        if (programList != null)
        {
            programList.clear();
            DebugLog.debug(TAG, " clearData programList:" + programList.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return (programList != null && programList.size() > 0) ? programList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the SearchProgram stored at it.
        return position;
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
            convertView = mInflater.inflate(R.layout.item_program, null);
            holder.programIcon = (ImageViewExt) convertView.findViewById(R.id.program_icon);
            holder.programName = (TextViewExt) convertView.findViewById(R.id.program_name);
            holder.programNum = (TextViewExt) convertView.findViewById(R.id.program_num);
            holder.programTime = (TextViewExt) convertView.findViewById(R.id.program_time);
            // The bordered background is applied only on a pad and only at inflation, so recycled
            // rows keep it.
            if (DeviceInfo.isPad())
            {
                holder.layout = (RelativeLayoutExt) convertView.findViewById(R.id.program_border_layout);
                holder.layout.setBackgroundDrawable(Drawables.getInstance().createGradientDrawable(
                        context, 4.0f, R.color.C85, 1.0f));
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is overwritten on every bind, so a recycled row shows none of its old
        // content; the time from ChannelUtil.formatProgramTime has " - " collapsed to "-", so text
        // such as "A - B" shows as "A-B".
        SearchProgram program = programList.get(position);
        if (program != null)
        {
            /*节目名字*/
            if (!TextUtils.isEmpty(program.getName()))
            {
                holder.programName.setText(program.getName());
            }
            else
            {
                // An empty name writes "" so a recycled row does not keep an older programme's
                // name.
                holder.programName.setText("");
            }
            /*频道号和频道名字*/
            int channelNumber = 0;
            // An empty channel number falls back to 0 before formatting; a non-numeric string
            // makes Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(program.getChannelNumber()))
            {
                channelNumber = Integer.parseInt(program.getChannelNumber());
            }
            // The number formatted by dealChannelNum comes first, then one space and the channel
            // name.
            holder.programNum
                    .setText(ChannelUtil.dealChannelNum(channelNumber) + " " + program.getChannelName());

            /*图标*/
            if (!TextUtils.isEmpty(program.getPicture()))
            {
                ImageLoader.getInstance().displayImage(program.getPicture(), holder.programIcon,
                        options);
            }
            else
            {
                // Without a picture the big-poster default drawable replaces whatever the recycled
                // row showed.
                holder.programIcon.setImageDrawable(Drawables.getInstance().getDrawable(context.getResources(), R.drawable.common_bg_bigposter));
            }
            /*节目时间*/
            holder.programTime.setText(ChannelUtil.formatProgramTime(program.getStartTime(), program.getEndTime()).replace(" - ", "-"));
        }
        return convertView;
    }

    /**
     * Row views found once at inflation; layout is filled in only on a pad.
     */
    class ViewHolder
    {
        private TextViewExt programName;

        private TextViewExt programTime;

        private TextViewExt programNum;

        private ImageViewExt programIcon;

        private RelativeLayoutExt layout;
    }

}
