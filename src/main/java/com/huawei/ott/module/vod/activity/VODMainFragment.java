/*
 * Shows the video-on-demand home screen as a pull-to-refresh list of category sections and routes
 * taps on it to other screens. A pull-down refresh calls queryData, which asks VODMainController
 * for category details; the reply comes back through showCategoryDetail, which drops empty
 * sections and hands the rest to VODMainAdapter. Adapter taps come back as onClick* callbacks that
 * either start a list activity or ask VODDetailController for a VOD's details, and that reply
 * picks the detail or season screen in showVODDetail. The needRefreshData flag, set through
 * setUpdateFlag, makes onResume or onHiddenChanged reload the list, and a successful load clears
 * it.
 */
package com.huawei.ott.module.vod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshScrollView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.search.activity.SearchActivity;
import com.huawei.ott.module.search.activity.SearchView;
import com.huawei.ott.module.vod.adapter.VODMainAdapter;
import com.huawei.ott.module.vod.constant.VODMainUiCallback;
import com.huawei.ott.module.vod.control.VODMainCallback;
import com.huawei.ott.module.vod.control.VODMainController;
import com.huawei.ott.module.vod.control.voddetail.VODDetailCallback;
import com.huawei.ott.module.vod.control.voddetail.VODDetailController;
import com.huawei.ott.module.vod.utils.CategoryUtil;
import com.huawei.ott.module.vod.view.NoRepeatListView;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.DeviceInfo;
import com.huawei.ott.vpe.customnode.NewCategory;
import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.json.JsonParse;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.Category;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VOD;
import com.huawei.ott.vpe.vpenode.VODDetail;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Module Description: VOD Main
 */

public class VODMainFragment extends BaseFragment implements VODMainCallback,
        VODDetailCallback, PullToRefreshBase.OnRefreshListener, VODMainUiCallback,
        TitleBar.TitleBarCallback {

    /**
     * Log tag used by every DebugLog call in this fragment.
     */
    private static final String TAG = "VODMainFragment";

    private VODMainAdapter vodMainAdapter;

    private VODMainController vodMainController;

    private VODDetailController vodDetailController;

    /**
     * Holds the content layout that getPullToRefreshContentView places inside the pull-to-refresh
     * scroll view; the list view is looked up from it.
     */
    protected LinearLayout refreshContentView;

    private NoRepeatListView vodMainListview;

    private RelativeLayout searchLayout;

    private SearchView searchView;

    /**
     * onViewCreated calls super first and only then uses this field and titlebar, so it relies on
     * both injected views being set by then.
     */
    @InjectView(R.id.vod_main_scrollview)
    private PullToRefreshScrollView pullRefreshScrollView;

    @InjectView(R.id.titlebar)
    private TitleBar titlebar;

    /**
     * Sections kept by showCategoryDetail, which adds to this list and then passes the same list
     * object to the adapter.
     */
    private List<CategoryDetail> filteredCategoryDetailList = new ArrayList<CategoryDetail>();

    /**
     * Set through setUpdateFlag and cleared only at the end of showCategoryDetail, so a failed
     * query leaves a pending reload in place for the next onResume or onHiddenChanged.
     */
    private boolean needRefreshData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_vodmain, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        setTitleBar();
        initListener();
        titlebar.setCallback(this);
        // The adapter receives this fragment as its listener, so taps inside the list arrive at
        // the onClick* methods below.
        vodMainAdapter = new VODMainAdapter(getActivity(), this);
        refreshContentView = (LinearLayout) getPullToRefreshContentView(pullRefreshScrollView);
        vodMainListview = (NoRepeatListView) refreshContentView.findViewById(R.id.listview_vod_main);
        vodMainListview.setAdapter(vodMainAdapter);
        // Both controllers are created before the refresh below starts, because the refresh
        // listener calls queryData, which uses vodMainController.
        vodMainController = new VODMainController(getActivity(), this);
        vodDetailController = new VODDetailController(getActivity(), this);
        // Starts the first load by running the pull-down refresh, which leads to
        // onPullDownToRefresh and then queryData.
        pullRefreshScrollView.doPullRefreshing(true, 0);
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchview_linearLayout);
        searchView = (SearchView) view.findViewById(R.id.recommend_search_edit);
        // Tapping the search overlay's background closes the search view and hides the overlay
        // again; onClick shows it on pads.
        searchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                searchView.hideSearchView();
                searchLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes the scroll view inside the pull-to-refresh wrapper, hides its scroll bar, makes it
     * fill its parent, and adds the inflated content layout as its child. It returns that layout
     * so the caller can find the list view in it. A ScrollView accepts only one direct child, so
     * this runs once per view.
     */
    protected View getPullToRefreshContentView(
            PullToRefreshScrollView pullToRefreshScrollView) {
        DebugLog.debug(TAG, "getPullToRefreshContentView()");
        ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        scrollView.setLayoutParams(params);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.vodmain_content_layout, null);
        scrollView.addView(contentView);
        return contentView;
    }

    /**
     * Title bar slot 0 holds the logo on pads and is empty on phones, slot 1 holds the VOD title,
     * and slot 2 holds the search button on both. The final boolean argument is true only for slot
     * 2.
     */
    private void setTitleBar() {
        if (DeviceInfo.isPad()) {
            titlebar.setButton(0, R.drawable.bg_logo, null, false);
            titlebar.setButtonSize(0, (int) getResources().getDimension(R.dimen.titlebar_logo_width),
                    (int) getResources().getDimension(R.dimen.titlebar_logo_height));
            titlebar.setButton(2, R.drawable.bt_search_normal, null, true);
            titlebar.setButtonSize(2, (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                    (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        } else {
            titlebar.setButton(0, null, null, false);
            titlebar.setButtonSize(0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlebar.setButton(2, R.drawable.bt_search_normal, null, true);
            titlebar.setButtonSize(2, (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                    (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        }
        titlebar.setButton(1, null, Strings.getInstance().getString(R.string.vod), false);
        titlebar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only the level argument depends on the device: "S" on phones and "L" on pads. The other two
     * arguments are fixed.
     */
    private void queryData() {
        DebugLog.info(TAG, "begin to queryData");
        String level = "S";
        if (DeviceInfo.isPad()) {
            level = "L";
        }
        vodMainController.queryVODCategoryDetail(null, level,
                "6");
    }

    private void initListener() {
        pullRefreshScrollView.setOnRefreshListener(this);
    }

    /**
     * Title bar callback. The position is logged but not checked, so any title bar tap that
     * reaches here opens search. Pads show the search overlay inside this screen in VOD mode,
     * while phones start SearchActivity with TYPE "vod" and a custom open and close animation.
     */
    @Override
    public void onClick(int position) {
        DebugLog.info(TAG, "onClick,position = " + position);
        if (DeviceInfo.isPad()) {
            searchLayout.setVisibility(View.VISIBLE);
            searchView.setIsFirstShowVod(true);
            searchView.showSearchView();
        } else {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("TYPE", "vod");
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.search_activity_open_anim, R.anim.search_activity_close_anim);
        }
        DebugLog.info(TAG, "startActivity to SearchActivity");
    }

    /**
     * Hiding the fragment always closes the search overlay. Showing it again reloads only when a
     * refresh is pending; the title is reset and the adapter rebound before the pull-down refresh
     * starts.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged(), hidden = " + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
           searchView.hideSearchView();
           searchLayout.setVisibility(View.GONE);
        }
        if (!hidden && needRefreshData) {
            titlebar.setButton(1, null, Strings.getInstance()
                    .getString(R.string.vod), false);
            vodMainListview.setAdapter(vodMainAdapter);
            pullRefreshScrollView.doPullRefreshing(true, 0);
        }
    }

    /**
     * Stores the flag locally as well, so this fragment's own reload checks can read it.
     */
    @Override
    public void setUpdateFlag(boolean flag) {
        super.setUpdateFlag(flag);
        needRefreshData = flag;
        DebugLog.debug(TAG, "setUpdateFlag-->needRefreshData"+needRefreshData);
    }

    /**
     * Hidden fragments skip the reload here and leave it to onHiddenChanged when they become
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(TAG, "onResume" + needRefreshData + "isHidden:"
                + isHidden());
        if (!isHidden() && needRefreshData) {
            pullRefreshScrollView.doPullRefreshing(true, 0);
        }
    }

    /**
     * Expects a non-null list, since isEmpty is called on it. The adapter is cleared first, so an
     * empty reply leaves the list empty and the no-data state is shown.
     */
    @Override
    public void showCategoryDetail(List<CategoryDetail> categoryDetailList) {
        DebugLog.debug(TAG, "showCategoryDetailcategoryDetailList=>"
                +categoryDetailList);
        vodMainAdapter.clearData();
        if (!categoryDetailList.isEmpty()) {

            for (CategoryDetail categoryDetail : categoryDetailList) {
                // Null entries in the reply are skipped.
                if (categoryDetail == null) {
                    continue;
                }
                // A section is dropped only when both its category list and its VOD list are null
                // or empty. For example, a section with no categories but 3 VODs is kept, and one
                // with a null category list and an empty VOD list is skipped.
                if ((categoryDetail.getCategoryList() == null || (categoryDetail.getCategoryList() != null && categoryDetail.getCategoryList().size() <= 0 ))
                        && (categoryDetail.getVODList() == null || (categoryDetail.getVODList() != null && categoryDetail.getVODList().size() <= 0))) {
                    continue;
                }
                filteredCategoryDetailList.add(categoryDetail);
            }

            vodMainAdapter.setData(filteredCategoryDetailList);
            vodMainListview.setAdapter(vodMainAdapter);
        }
        // The refresh indicator is stopped and the no-data check runs even when the reply was
        // empty, so the pull gesture always ends.
        pullRefreshScrollView.onPullDownRefreshComplete();
        // The second argument is false here and true in onException.
        pullRefreshScrollView.checkNoData(vodMainAdapter.isEmpty(), false);
        // Clearing the flag here means only a completed load cancels a pending reload.
        needRefreshData = false;
        DebugLog.debug(TAG, "showCategoryDetail complete");
    }

    /**
     * Ends the refresh and reruns the no-data check, but leaves the adapter's current data and
     * needRefreshData unchanged.
     */
    @Override
    public void onException(String msg, int taskId) {
        DebugLog.debug(TAG, "onQueryVODListExceptionmsg=>" + msg);
        pullRefreshScrollView.onPullDownRefreshComplete();
        pullRefreshScrollView.checkNoData(vodMainAdapter.isEmpty(), true);
    }

    /**
     * Opens the section's category list. The section id and name are passed as a JSON string under
     * the extra key "VODCategoryListActivity".
     */
    @Override
    public void onClickCategoryListMore(CategoryDetail categoryDetail) {
        NewCategory category = new NewCategory();
        category.setId(categoryDetail.getId());
        category.setName(categoryDetail.getName());
        Intent intent = new Intent(getActivity(), VODCategoryListActivity.class);
        intent.putExtra("VODCategoryListActivity", JsonParse.toJsonString(category));
        startActivity(intent);
        DebugLog.info(TAG, "startActivity to VODCategoryListActivity");
    }

    /**
     * The tapped position is applied to the list returned by CategoryUtil.filterUsefulCategory,
     * not to the raw category list, so it must be counted against that same filtered list. A null
     * or empty filtered list ends the method without navigating.
     */
    @Override
    public void onClickCategoryListGridView(CategoryDetail categoryDetail, int position) {
        DebugLog.info(TAG, "onClickCategoryListGridView");

        List<Category> filteredCategoryList = CategoryUtil
                .filterUsefulCategory(categoryDetail.getCategoryList());
        if (null == filteredCategoryList || filteredCategoryList.size() <= 0) {
            return;
        }

        Category category = filteredCategoryList.get(position);
        // Categories with children (1) or restricted ones (-1) open the category list
        if (category.getHasChildren() == 1
                || category.getHasChildren() == -1) {
            NewCategory newCategory = new NewCategory();
            newCategory.setId(category.getId());
            newCategory.setName(category.getName());
            Intent intent = new Intent(getActivity(),
                    VODCategoryListActivity.class);
            intent.putExtra("VODCategoryListActivity",
                    JsonParse.toJsonString(newCategory));
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to VODCategoryListActivity");
        } else {
            // Every other hasChildren value goes to the VOD list of that single category.
            NewCategory newCategory = new NewCategory();
            newCategory.setId(category.getId());
            newCategory.setName(category.getName());
            Intent intent = new Intent(getActivity(), VODListActivity.class);
            intent.putExtra("VODListActivity",
                    JsonParse.toJsonString(newCategory));
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to VODListActivity");
        }
    }

    /**
     * Opens the full VOD list of the section, passing its id and name as JSON under
     * "VODListActivity".
     */
    @Override
    public void onClickVODListMore(CategoryDetail categoryDetail) {
        NewCategory category = new NewCategory();
        category.setId(categoryDetail.getId());
        category.setName(categoryDetail.getName());
        Intent intent = new Intent(getActivity(), VODListActivity.class);
        intent.putExtra("VODListActivity", JsonParse.toJsonString(category));
        startActivity(intent);
        DebugLog.info(TAG, "startActivity to VODListActivity");
    }

    /**
     * The position indexes the section's raw VOD list. For a non-null VOD the detail request is
     * sent and a blocking progress dialog is shown. showVODDetail, setVODBookmark and the two
     * detail error callbacks dismiss that dialog.
     */
    @Override
    public void onClickVODListGridView(CategoryDetail categoryDetail, int position) {
        VOD vod = categoryDetail.getVODList().get(position);
        if (vod != null) {
            vodDetailController.getVODDetail(vod.getId());
            BlockedProgressDialog.showProgress(getActivity());
        }
    }

    /**
     * Pull-down is the only gesture that reloads; onPullUpToRefresh below does nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DebugLog.info(TAG, "begin to pulldown refresh data");
        queryData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * Dismisses the blocking dialog opened in onClickVODListGridView and shows the message as a
     * toast.
     */
    @Override
    public void onGetVODDetailException(String msg) {
        DebugLog.info(TAG, "onGetVODDetailException:" + msg);
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * Same handling as onGetVODDetailException, but the toast text comes from the ErrorMessage.
     */
    @Override
    public void onGetVODDetailFailed(ErrorMessage errorMessage) {
        DebugLog.info(TAG, "onGetVODDetailFailed:" + errorMessage.getMessage());
        ToastUtil.showToast(getActivity(), errorMessage.getMessage());
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * The remaining-time reply is ignored on this screen.
     */
    @Override
    public void onGetVODRemaining(String remaining, int subscriptionType) {
    }

    /**
     * Only dismisses the progress dialog; the bookmark itself is not used here.
     */
    @Override
    public void setVODBookmark(Bookmark bookmarkVOD) {
        DebugLog.info(TAG, "setVODBookmark");
        BlockedProgressDialog.dismissProgress();
    }

    /**
     * The dialog is dismissed before the null check, so it closes even when no VOD came back. Type
     * 0 and type 2 open the detail screen (PadVODDetailActivity on pads) with only the VOD id.
     * Type 1 with subsetType 0 opens VODListActivity as a season, with is_season true and the VOD
     * as JSON including its episode list. Type 1 with subsetType 1 opens the detail screen. For
     * example, type 1 with subsetType 0 starts the season list.
     */
    @Override
    public void showVODDetail(VODDetail vod) {
        BlockedProgressDialog.dismissProgress();
        if (vod != null) {
            DebugLog.info(TAG, "showVODDetail:" + vod.getName());
            NewCategory mCategory = new NewCategory();
            mCategory.setId(vod.getId());
            mCategory.setName(vod.getName());
            mCategory.setmEpisodeList(vod.getEpisodeList());
            // The poster URL is set only when the picture string is non-empty, so the JSON passed
            // to the season list omits empty posters.
            if (!TextUtils.isEmpty(vod.getPicture())) {
                mCategory.setPosterURL(vod.getPicture());
            }
            Intent intent = null;
            if (vod.getType() == 0) {
                if (DeviceInfo.isPad()) {
                    intent = new Intent(getActivity(), PadVODDetailActivity.class);
                    intent.putExtra("VODDetailActivity", mCategory.getId());
                } else {
                    intent = new Intent(getActivity(), VODDetailActivity.class);
                    intent.putExtra("VODDetailActivity", mCategory.getId());
                }
            } else if (vod.getType() == 1) {
                if (vod.getSubsetType() == 0) {
                    intent = new Intent(getActivity(), VODListActivity.class);
                    intent.putExtra("is_season", true);
                    intent.putExtra("VODListActivity", JsonParse.toJsonString(mCategory));
                    DebugLog.info(TAG, "startActivity to VODListActivity");
                } else if (vod.getSubsetType() == 1) {
                    if (DeviceInfo.isPad()) {
                        intent = new Intent(getActivity(), PadVODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", mCategory.getId());
                    } else {
                        intent = new Intent(getActivity(), VODDetailActivity.class);
                        intent.putExtra("VODDetailActivity", mCategory.getId());
                    }
                }
            } else if (vod.getType() == 2) {
                if (DeviceInfo.isPad()) {
                    intent = new Intent(getActivity(), PadVODDetailActivity.class);
                    intent.putExtra("VODDetailActivity", mCategory.getId());
                } else {
                    intent = new Intent(getActivity(), VODDetailActivity.class);
                    intent.putExtra("VODDetailActivity",mCategory.getId());
                }
            }
            // Type and subset combinations not handled above leave intent null, and then nothing
            // is started.
            if(intent !=null){
                startActivity(intent);
            }
        }
    }
}
