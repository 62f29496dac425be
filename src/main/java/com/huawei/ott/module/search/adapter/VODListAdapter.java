/*
 * Lists VOD search results with a poster, name and score per row. setData keeps the caller's list,
 * and clearData empties that same list in place. getView reuses rows through a ViewHolder tag and
 * binds data only when the child-count check passes.
 */
package com.huawei.ott.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.vpe.vpenode.VOD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * vod专辑检索列表适配器
 */
public class VODListAdapter extends BaseAdapter
{
    private final static String TAG = "vodListAdapter";

    /** 上下文对象*/
    private Context context;

    /** 布局解析*/
    private LayoutInflater inflater;

    /**缓存获取回来的检索列表数据,以免对数据进行不断的转化*/
    private List<VOD> vodList = new ArrayList<VOD>();

    private DisplayImageOptions options;

    /**
     * Options cache posters in memory, so a poster seen once is not fetched again while scrolling.
     */
    public VODListAdapter(Context context)
    {
        super();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 
     *  列表显示数据刷新
     */
    public void setData(List<VOD> vodList)
    {
        // Keeps the reference rather than a copy, so a later clearData also empties the caller's
        // list.
        this.vodList = vodList;
        notifyDataSetChanged();
    }

    public void clearData()
    {
        vodList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the VOD stored at it.
        return position;
    }

    @Override
    public int getCount()
    {
        if (vodList == null || vodList.isEmpty())
        {
            return 0;
        }

        return vodList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_vodlist_item, null);
            holder.vodIcon = (ImageView) convertView.findViewById(R.id.vod_icon_image);
            holder.vodName = (TextViewExt) convertView.findViewById(R.id.vod_name_text);
            holder.vodScore = (TextViewExt) convertView.findViewById(R.id.vod_score_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        //判断容器中已经存在的数据的个数是否等于position
        if (parent.getChildCount() == position)
        {
            // Binding happens only when the parent holds exactly position children, such as
            // position 3 with three children present; otherwise the row is returned with whatever
            // name, score and image it already has.
            VOD vod = vodList.get(position);
            if (vod != null)
            {
                /*节目信息*/
                if (!TextUtils.isEmpty(vod.getName()))
                {
                    holder.vodName.setText(vod.getName());
                }
                else
                {
                    holder.vodName.setText("");
                }
                // The score string is set as given, with no empty check, unlike the name.
                holder.vodScore.setText(vod.getAverageScore());
                if (!TextUtils.isEmpty(vod.getPicture()))
                {
                    ImageLoader.getInstance().displayImage(vod.getPicture(), holder.vodIcon, options);
                }
                else
                {
                    // The default poster is set as a background resource, while loaded posters are
                    // set as the image by ImageLoader.
                    holder.vodIcon.setBackgroundResource(R.drawable.common_bg_defaultposter);
                }
            }
        }
        return convertView;
    }

    class ViewHolder
    {
        private TextViewExt vodName;

        private TextViewExt vodScore;

        private ImageView vodIcon;
    }
}
