/*
 * Drives the VOD home screen as a vertical list of sections, one per CategoryDetail, each shown
 * either as a category grid or as a VOD grid depending on the detail's children type. Each
 * ViewHolder inflates both section layouts and tags itself onto both, so any recycled view yields
 * a holder that can render either kind. getPullDataView returns the layout matching the position.
 * Binding builds a fresh child adapter for the section's grid and routes clicks on "more" and on
 * grid cells to the VODMainUiCallback given at construction.
 */
package com.huawei.ott.module.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.gridview.NoScrollGridView;
import com.huawei.ott.module.vod.constant.VODMainUiCallback;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.vpenode.Category;
import com.huawei.ott.vpe.vpenode.CategoryDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * VOD Main Adapter.
 */
public class VODMainAdapter extends BaseAdapter
{
    private static final String TAG = "VODMainAdapter";

    private Context context;

    private LayoutInflater inflater;

    /**
     * Category-grid adapter created by the most recent setDataToCategory call; it is replaced on
     * every bind.
     */
    private VODMainCategoryListAdapter categoryAdapter;

    /**
     * VOD-grid adapter created by the most recent setDataToVODList call; it is replaced on every
     * bind.
     */
    private VODMainVODListAdapter vodMainVODListAdapter;

    private List<CategoryDetail> categoryDetailList = new ArrayList<CategoryDetail>();

    private VODMainUiCallback vodMainUiCallback;

    public VODMainAdapter(Context context, VODMainUiCallback vodMainUiCallback)
    {
        this.context = context;
        this.vodMainUiCallback = vodMainUiCallback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set data to adapter.
     * 
     * @param categoryDetailList
     *            categoryDetailList.
     */
    public void setData(List<CategoryDetail> categoryDetailList)
    {
        // Keeps the caller's list itself, not a copy, so a later clearData empties the caller's
        // list too. A null list here makes getCount throw.
        this.categoryDetailList = categoryDetailList;
        this.notifyDataSetChanged();
    }

    /**
     * clear Data.
     */
    public void clearData()
    {
        this.categoryDetailList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return categoryDetailList.size();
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

    @Override
    public View getView(int index, View cachedView, ViewGroup parent)
    {
        // Recycling goes through the tag. Both layouts of a holder carry it, so the holder is
        // found whichever of its views comes back. The view returned is one of the holder's own,
        // not cachedView as such.
        ViewHolder holder = null;
        if (null == cachedView)
        {
            holder = new ViewHolder();
        } else
        {
            holder = (ViewHolder) cachedView.getTag();
        }

        return holder.getPullDataView(index);
    }

    /**
     * Copies every entry, nulls included, into a new list. A null input gives an empty list, which
     * setDataToCategory treats as nothing to show.
     */
    private List<Category> filterUsefulCategory(List<Category> categoryList)
    {
        List<Category> usefulCategoryList = new ArrayList<Category>();
        if (null != categoryList)
        {
            for (int i = 0; i < categoryList.size(); i++)
            {
                usefulCategoryList.add(categoryList.get(i));
            }
        }
        return usefulCategoryList;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two view types let the list recycle category sections and VOD sections separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The framework needs this value in the range 0 to getViewTypeCount() - 1, so
        // getChildrenType must return 0 or 1. getPullDataView treats 1 as a category section and
        // anything else as a VOD section.
        CategoryDetail categoryDetail = categoryDetailList.get(position);
        return categoryDetail.getChildrenType();
    }

    class ViewHolder
    {
        private View categoryView;

        private TextViewExt categoryTitleText;

        private TextView categoryMoreText;

        private NoScrollGridView categoryGridview;

        private View vodView;

        private TextViewExt vodListTitleText;

        private TextView vodListMoreText;

        private NoScrollGridView vodListGridview;

        /**
         * Both layouts are inflated up front, two inflations per holder, so one holder can serve
         * either view type.
         */
        private ViewHolder()
        {
            categoryView = inflater.inflate(R.layout.adapter_vodmain_category_item, null);
            categoryTitleText = (TextViewExt) categoryView.findViewById(R.id.category_title);
            categoryMoreText = (TextView) categoryView.findViewById(R.id.category_more);
            categoryGridview = (NoScrollGridView) categoryView.findViewById(R.id.category_gridview);
            categoryView.setTag(this);

            vodView = inflater.inflate(R.layout.adapter_vodmain_vod_item, null);
            vodListTitleText = (TextViewExt) vodView.findViewById(R.id.vod_list_title);
            vodListMoreText = (TextView) vodView.findViewById(R.id.vod_list_more);
            vodListGridview = (NoScrollGridView) vodView.findViewById(R.id.vod_list_gridview);
            vodView.setTag(this);
        }

        public View getPullDataView(int index)
        {
            final CategoryDetail categoryDetail = categoryDetailList.get(index);
            int type = getItemViewType(index);
            View view = null;
            // Children type 1 binds and returns the category layout, while type 0 binds and
            // returns the VOD layout.
            switch (type)
            {
            case 1:
                setDataToCategory(categoryDetail);
                view = categoryView;
                break;
            default:
                setDataToVODList(categoryDetail);
                view = vodView;
                break;
            }
            return view;
        }

        public void setDataToVODList(final CategoryDetail categoryDetail)
        {
            if (!TextUtils.isEmpty(categoryDetail.getName()))
            {
                vodListTitleText.setText(categoryDetail.getName());
                // The content description of "more" follows the section name, so a section named
                // Movies gets "Movies_more". With no name, the description keeps its previous
                // value.
                vodListMoreText.setContentDescription(categoryDetail.getName() + "_more");
            }
            else
            {
                vodListTitleText.setText("");
            }

            // A new child adapter is created on every bind, so the grid always shows exactly this
            // detail's VOD list.
            vodMainVODListAdapter = new VODMainVODListAdapter(context);
            vodListGridview.setAdapter(vodMainVODListAdapter);
            vodMainVODListAdapter.setData(categoryDetail.getVODList());

            vodListMoreText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                    // The listener captures this binding's detail, so a recycled holder reports
                    // the section it currently shows.
                    vodMainUiCallback.onClickVODListMore(categoryDetail);
                }
            });

            vodListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id)
                {
                    // Here index is the cell's position inside the section grid, not the outer
                    // list position.
                    vodMainUiCallback.onClickVODListGridView(categoryDetail, index);
                }
            });

        }

        public void setDataToCategory(final CategoryDetail categoryDetail)
        {
            DebugLog.info(TAG, "begin to filter category");
            List<Category> usefulCategoryList = filterUsefulCategory(categoryDetail.getCategoryList());
            DebugLog.info(TAG, "complete to filter category");
            // An empty category list hides the title, the more link and the grid, leaving the
            // section blank. The other branch makes all three visible again, since a recycled
            // holder may have hidden them.
            if (0 == usefulCategoryList.size())
            {
                categoryTitleText.setVisibility(View.GONE);
                categoryMoreText.setVisibility(View.GONE);
                categoryGridview.setVisibility(View.GONE);
            }
            else
            {
                categoryTitleText.setVisibility(View.VISIBLE);
                categoryMoreText.setVisibility(View.VISIBLE);
                categoryGridview.setVisibility(View.VISIBLE);
                
                if (!TextUtils.isEmpty(categoryDetail.getName()))
                {
                    categoryTitleText.setText(categoryDetail.getName());
                    categoryMoreText.setContentDescription(categoryDetail.getName() + "_more");
                }
                else
                {
                    categoryTitleText.setText("");
                }

                // The new adapter is set on the grid before setData; it shows at most four
                // categories.
                categoryAdapter = new VODMainCategoryListAdapter(context);
                categoryGridview.setAdapter(categoryAdapter);
                categoryAdapter.setData(usefulCategoryList);

                categoryMoreText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                        vodMainUiCallback.onClickCategoryListMore(categoryDetail);
                    }
                });

                categoryGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id)
                    {
                        vodMainUiCallback.onClickCategoryListGridView(categoryDetail, index);
                    }
                });
            }
        }
    }
}
