/*
 * Shows a drop-down list of channel categories. The first three rows are always fixed entries (all
 * channels, favorites, purchased), followed by whatever a ChannelCategoryController returns. The
 * first show(), or any show() after resetCategory() or a failed fetch, saves the anchor, toggles
 * the given progress view and starts a query. The controller answers through queryChannelCategory
 * or onException, which rebuild the list, size the list container and only then drop the popup
 * below the saved anchor. Later show() calls reuse the loaded list and drop down at once, and
 * picking a new row reports a Category with its ChannelCategoryType to the ICategory listener.
 */
package com.huawei.ott.module.tv.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.RelativeLayoutExt;
import com.huawei.ott.gadget.extview.utils.Drawables;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.module.tv.adapter.TVCategoryPopupAdapter;
import com.huawei.ott.module.tv.bean.ChannelCategoryType;
import com.huawei.ott.module.tv.control.ChannelCategoryCallbackInterface;
import com.huawei.ott.module.tv.control.ChannelCategoryController;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DensityUtil;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.sdk.ottutil.android.ViewUtils;
import com.huawei.ott.vpe.vpenode.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopupWindow extends PopupWindow implements
        AdapterView.OnItemClickListener, ChannelCategoryCallbackInterface {

    /**
     * Receives the Category at the picked row, typed ALL, FAVORITES or SUBSCRIBED for rows 0 to 2
     * and CATEGORY_ID for every later row.
     */
    public interface ICategory {
        public void onSelected(Category category,
                ChannelCategoryType categoryType);
    }

    /**
     * Saved by show() only when a query starts; both controller callbacks drop the popup below it.
     */
    private View anchor;

    /**
     * Row count above which the list height is capped at eight and a half rows.
     */
    private static final int SHOW_MAX_COUNT = 8;

    private static final String TAG = "CategoryPopupWindow";

    private View popLayout;

    private RelativeLayoutExt categoryLayout;

    private ListView categoryListView;

    private TVCategoryPopupAdapter tvCategoryPopupAdapter;

    /**
     * The same list object is handed to the adapter, so an index here always matches an adapter
     * position, which onItemClick relies on.
     */
    private List<Category> categoryList = new ArrayList<Category>();

    private ChannelCategoryController categoryController;

    private View progressBarView;

    private ICategory category;

    /**
     * True only after a successful query; show() checks it to decide between querying and dropping
     * down directly.
     */
    private boolean isLoadComplate = false;

    private Context context;

    /**
     * findView must run before setPopupWindow, because setPopupWindow styles categoryListView's
     * divider.
     */
    public CategoryPopupWindow(Context context, ICategory category) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popup_tv_category, null);
        setContentView(contentView);

        this.context = context;
        this.category = category;
        findView(contentView);
        setPopupWindow();

        init();
    }

    public void setPopupHeight(int height) {
        DebugLog.debug(TAG, "setPopupHeight-->" + height);
        // On a popup that is already showing, setHeight takes effect only after the update() call
        // that follows.
        this.setHeight(height);
        this.update();
    }

    @SuppressWarnings("deprecation")
    private void setPopupWindow() {
        DebugLog.debug(TAG, "setPopupWindow-->");
        // 设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(DeviceInfo.isPad() ? 0
                : 0x90000000));
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可触
        this.setTouchable(true);
        // 设置获取焦点
        this.setFocusable(true);
        // 设置在外点击是否消失
        this.setOutsideTouchable(true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        // The 1dp divider set here is read back by setListViewHeightBasedOnChildren when it adds
        // divider heights.
        categoryListView.setDivider(Drawables.getInstance().getDrawableColor(
                context.getResources(), R.color.C57));

        categoryListView.setDividerHeight(DensityUtil.dip2px(context, 1));
        this.update();
    }

    private void findView(View contentView) {
        DebugLog.debug(TAG, "findView-->");
        popLayout = contentView.findViewById(R.id.pop_layout);
        categoryLayout = (RelativeLayoutExt) contentView
                .findViewById(R.id.tv_category_layout);
        categoryListView = (ListView) contentView
                .findViewById(R.id.listview_tv_category);
    }

    private void init() {
        DebugLog.debug(TAG, "init-->");
        categoryController = new ChannelCategoryController(context, this);

        tvCategoryPopupAdapter = new TVCategoryPopupAdapter(context);
        categoryListView.setAdapter(tvCategoryPopupAdapter);
        categoryListView.setOnItemClickListener(this);

        // popLayout is the area around the list, so tapping outside the rows closes the popup.
        popLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLog.info(TAG, "onClick,v.id = " + v.toString());
                dismiss();
            }
        });
    }

    /**
     * Makes the next show() fetch the categories again instead of reusing the current list.
     */
    public void resetCategory() {
        isLoadComplate = false;
    }

    public void show(View anchor, View progressBarView) {
        DebugLog.info(TAG, "show-->");
        if (!isLoadComplate) {
            DebugLog.debug(TAG, "queryChannelCategory--->");
            this.anchor = anchor;
            this.progressBarView = progressBarView;
            ViewUtils.setGone(progressBarView, false);
            categoryController.queryChannelCategory(null);
        } else {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
            long arg3) {
        DebugLog.info(TAG, "onItemClick-->view==" + view.toString()
                + "position=" + position + "arg3=" + arg3);
        // A tap on the row that is already selected, or with no listener, does nothing and leaves
        // the popup open.
        if (position != tvCategoryPopupAdapter.getSelectedPos()
                && category != null) {
            tvCategoryPopupAdapter.setSelectedPos(position);
            tvCategoryPopupAdapter.notifyDataSetChanged();
            ChannelCategoryType categoryType;
            // Positions 0 to 2 are the fixed rows added by addDefultCategory, so the position
            // alone decides the type.
            switch (position) {
                case 0:
                    categoryType = ChannelCategoryType.ALL;
                    break;
                case 1:
                    categoryType = ChannelCategoryType.FAVORITES;
                    break;
                case 2:
                    categoryType = ChannelCategoryType.SUBSCRIBED;
                    break;
                default:
                    categoryType = ChannelCategoryType.CATEGORY_ID;
                    break;
            }
            category.onSelected(categoryList.get(position), categoryType);
            dismiss();
        }
    }

    public String getSelectedName() {
        return tvCategoryPopupAdapter != null ? tvCategoryPopupAdapter
                .getSelectedName() : null;
    }

    public void setSelectedPos(int position) {
        if (tvCategoryPopupAdapter != null) {
            tvCategoryPopupAdapter.setSelectedPos(position);
        }
    }

    @Override
    public void queryChannelCategory(List<Category> list) {
        DebugLog.debug(TAG, "queryChannelCategory-->");

        // Runs whether or not the query returned data; a null list leaves only the three fixed
        // rows.
        ViewUtils.setGone(progressBarView, true);

        categoryList.clear();

        addDefultCategory();

        if (list != null) {
            DebugLog.debug(TAG, "queryChannelCategory-->" + list.size());
            categoryList.addAll(list);
        }

        tvCategoryPopupAdapter.setData(categoryList);
        // Marking the load complete means the next show() skips the query and shows this list.
        isLoadComplate = true;

        setListViewHeightBasedOnChildren();
        showAsDropDown(anchor);
    }

    /**
     * On failure the three fixed rows are still shown, but isLoadComplate stays false, so the next
     * show() queries again.
     */
    @Override
    public void onException(int errorId) {
        DebugLog.warn(TAG, "onException-->" + errorId);
        ViewUtils.setGone(progressBarView, true);

        categoryList.clear();

        addDefultCategory();
        tvCategoryPopupAdapter.setData(categoryList);
        isLoadComplate = false;
        setListViewHeightBasedOnChildren();
        showAsDropDown(anchor);
    }

    private void addDefultCategory() {
        DebugLog.debug(TAG, "addDefultCategory-->");
        String[] category = {
                Strings.getInstance().getString(R.string.all_channnels),
                Strings.getInstance().getString(R.string.favorites),
                Strings.getInstance().getString(R.string.purchased) };
        for (String aCategory : category) {
            Category dataCategory = new Category();
            // The localized label serves as both id and name of each fixed entry.
            dataCategory.setId(aCategory);
            dataCategory.setName(aCategory);
            categoryList.add(dataCategory);
        }
    }

    /**
     * Sizes categoryLayout from the item height and divider height. Example with a 100px item and
     * 1px divider: 5 rows give 5*100+4*1=504; 12 rows exceed the cap and give
     * round(100*8.5)+8*1=858, so half a row peeks out below. On a pad, 17dp is added to either
     * result.
     */
    private void setListViewHeightBasedOnChildren() {
        DebugLog.debug(TAG, "setListViewHeightBasedOnChildren");
        if (tvCategoryPopupAdapter != null) {
            int itemHeight = (int) context.getResources().getDimension(R.dimen.tv_category_item_height);
            DebugLog.debug(TAG,"setListViewHeightBasedOnChildren=itemHeight"+itemHeight);
            int totalHeight = 0;
            if (tvCategoryPopupAdapter.getCount() > SHOW_MAX_COUNT) {
                totalHeight = Math
                        .round(itemHeight * (SHOW_MAX_COUNT + 0.5f))
                        + (categoryListView.getDividerHeight() * (SHOW_MAX_COUNT));
            } else {
                totalHeight = (tvCategoryPopupAdapter.getCount() * itemHeight)
                        + (categoryListView.getDividerHeight() * (tvCategoryPopupAdapter
                                .getCount() - 1));
            }
            if (DeviceInfo.isPad()) {
                // add list bottom padding for pad
                totalHeight += DensityUtil.dip2px(context, 17);
            }
            
            // Only the inner layout gets this height; the popup itself keeps the MATCH_PARENT size
            // set in setPopupWindow.
            ViewGroup.LayoutParams params = categoryLayout.getLayoutParams();
            params.height = totalHeight;
            categoryLayout.setLayoutParams(params);
        }
    }
}
