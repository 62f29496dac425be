/*
 * Shows the contents of one VOD category: the subcategory and VOD rows returned for it, in a
 * pull-to-refresh list. The category's id and name arrive as JSON in the intent extra keyed by
 * this class's simple name. onCreate parses them, builds the two controllers and the adapter, and
 * starts a pull-down refresh; onPullDownToRefresh then calls queryData, and the controller answers
 * through showCategoryDetail or onException. Taps on the adapter's rows open another category
 * list, a VOD list, or a detail request. For a detail request, a blocking progress dialog stays up
 * until showVODDetail, setVODBookmark or one of the two failure callbacks dismisses it.
 */
package com.huawei.ott.module.vod.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.megacable.R;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.titlebar.TitleBar;
import com.huawei.ott.gadget.dialog.BlockedProgressDialog;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshScrollView;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseActivity;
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

public class VODCategoryListActivity extends BaseActivity implements VODMainCallback, VODDetailCallback,
        PullToRefreshBase.OnRefreshListener, VODMainUiCallback, TitleBar.TitleBarCallback {
    /** Constant:TAG. */
    private static final String TAG = "VODCategoryListActivity";

    /** Field:titlebar. */
    @InjectView(R.id.titlebar)
    private TitleBar titlebar = null;

    /** Field:vodMainController. */
    private VODMainController vodMainController = null;

    /**
     * Fetches a single VOD's details when a VOD tile is tapped; its results come back through the
     * VODDetailCallback methods below.
     */
    private VODDetailController vodDetailController = null;

    /** Field:vodMainAdapter. */
    private VODMainAdapter vodMainAdapter = null;

    /** Field:pullRefreshScrollView. */
    @InjectView(R.id.vod_main_scrollview)
    private PullToRefreshScrollView pullRefreshScrollView = null;

    /** Field:vodMainListview. */
    private NoRepeatListView vodMainListview = null;

    /** Field:refreshContentView. */
    protected LinearLayout refreshContentView = null;

    /**
     * Category being shown, parsed from the launching intent; its name fills the title and its id
     * drives every query.
     */
    private NewCategory newCategory;

    /** 
     * {@inheritDoc}
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vodmain);
        DebugLog.info(TAG, "onCreate");
        // TAG holds the same text as this class's simple name, so this reads the extra that the
        // click handlers below write when they open a nested category list.
        String categoryDetailJsonString = getIntent().getStringExtra(TAG);
        newCategory = JsonParse.toObject(NewCategory.class, categoryDetailJsonString);

        // 初始化Controller
        vodMainController = new VODMainController(this, this);
        vodDetailController = new VODDetailController(this, this);

        // 初始化Adapter
        vodMainAdapter = new VODMainAdapter(this, this);

        // Must run before the list lookup: the list view lives inside the content layout that this
        // call inflates into the scroll view.
        refreshContentView = (LinearLayout) getPullToRefreshContentView(pullRefreshScrollView);
        vodMainListview = (NoRepeatListView) refreshContentView.findViewById(R.id.listview_vod_main);
        vodMainListview.setAdapter(vodMainAdapter);

        // Reads newCategory's name, so it has to come after the JSON is parsed above.
        setTitleBar();
        titlebar.setCallback(this);
        initListener();
        // Runs after initListener has registered this activity, so the refresh it starts can reach
        // onPullDownToRefresh, which issues the first query.
        pullRefreshScrollView.doPullRefreshing(true, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pads that are not small pads, the window is switched to fullscreen when this screen
        // is left.
        if (DeviceInfo.isPad() && !OTTApplication.getContext().isSmallPad()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Button 0 is an icon-only button sized to the 24dp dimensions; button 1 shows the category
     * name at wrap-content size.
     */
    private void setTitleBar() {
        // 设置左按钮
        titlebar.setButton(0, null, null, true);
        titlebar.setButtonSize(0,
                (int) getResources().getDimension(R.dimen.left_drawable_width_24dp),
                (int) getResources().getDimension(R.dimen.left_drawable_height_24dp));
        titlebar.setButton(1, null, newCategory.getName(), false);
        titlebar.setButtonSize(1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Prepares the refreshable ScrollView: scrollbar hidden, layout params made to fill the parent
     * FrameLayout. It then inflates the content layout with no parent and adds it as the scroll
     * view's child, returning that content view.
     */
    protected View getPullToRefreshContentView(PullToRefreshScrollView pullToRefreshScrollView) {
        DebugLog.debug(TAG, "getPullToRefreshContentView()");
        ScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        FrameLayout.LayoutParams framlayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(framlayoutParams);
        View contentView = getLayoutInflater().inflate(R.layout.vodmain_content_layout, null);
        scrollView.addView(contentView);
        return contentView;
    }

    @Override
    public void onClick(int position) {
        // The position is only logged: a tap on any title bar button leaves the screen.
        DebugLog.info(TAG, "onClick,position = " + position);
        onBackPressed();
    }

    /**
     * Phones request small images ("S") and pads large ones ("L"); the third argument is passed
     * through unchanged.
     */
    private void queryData() {
        // 查询VODCategoryDetail
        String imageSize = "S";

        if (DeviceInfo.isPad()) {
            imageSize = "L";
        }
        vodMainController.queryVODCategoryDetail(newCategory.getId(), imageSize, "6");
    }

    /**
     *  初始化监听器
     * 
     */
    private void initListener() {
        pullRefreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onBackPressed() {
        DebugLog.info(TAG, "onBackPressed");
        // Pending controller tasks are cancelled so that no category result arrives for a closing
        // screen.
        super.onBackPressed();
        vodMainController.cancelAllTask();
        finish();
    }

    @Override
    public void showCategoryDetail(List<CategoryDetail> categoryDetailList) {
        // Rebuilds the list from scratch, keeping only non-null details that hold at least one
        // category or one VOD. For example, of [null, a detail with two empty lists, a detail with
        // 2 VODs], only the last is shown. An empty input leaves the adapter cleared, and
        // checkNoData then gets true with no error flag.
        DebugLog.debug(TAG, "showCategoryDetailcategoryDetailList=>" + categoryDetailList);
        vodMainAdapter.clearData();
        if (!categoryDetailList.isEmpty()) {
            for (CategoryDetail categoryDetail : categoryDetailList) {
                if (categoryDetail != null) {
                    if ((categoryDetail.getCategoryList() != null && categoryDetail.getCategoryList().size() > 0)
                            || (categoryDetail.getVODList() != null && categoryDetail.getVODList().size() > 0)) {
                        // filteredCategoryDetailList is the field declared at the end of the
                        // class.
                        filteredCategoryDetailList.add(categoryDetail);
                    }
                }
            }
            vodMainAdapter.setData(filteredCategoryDetailList);
            vodMainListview.setAdapter(vodMainAdapter);
        }
        // The refresh indicator is stopped whether or not anything was kept.
        pullRefreshScrollView.onPullDownRefreshComplete();
        pullRefreshScrollView.checkNoData(vodMainAdapter.isEmpty(), false);
    }

    @Override
    public void onException(String msg, int taskId) {
        DebugLog.debug(TAG, "onQueryVODListExceptionmsg=>" + msg);
        // Unlike the success path, the adapter is not cleared here, so rows from an earlier load
        // stay visible. The true flag tells checkNoData this state comes from an error.
        pullRefreshScrollView.onPullDownRefreshComplete();
        pullRefreshScrollView.checkNoData(vodMainAdapter.isEmpty(), true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryData();
    }

    /**
     * Left empty: the list is loaded in one request and has no paging.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onClickCategoryListMore(CategoryDetail categoryDetail) {
        // 当前点击显示更多category的view
        NewCategory newCategory = new NewCategory();
        newCategory.setId(categoryDetail.getId());
        newCategory.setName(categoryDetail.getName());
        Intent intent = new Intent(VODCategoryListActivity.this, VODCategoryListActivity.class);
        intent.putExtra(VODCategoryListActivity.class.getSimpleName(), JsonParse.toJsonString(newCategory));
        startActivity(intent);
        DebugLog.info(TAG, "startActivity to VODCategoryListActivity");
    }

    @Override
    public void onClickCategoryListGridView(CategoryDetail categoryDetail, int position) {
        // The tapped position is resolved against the filtered category list, not the raw one, so
        // the index counts only the entries that filterUsefulCategory keeps.
        List<Category> filteredCategoryList = CategoryUtil.filterUsefulCategory(categoryDetail.getCategoryList());
        Category category = filteredCategoryList.get(position);

        // 可点category，进入VODCategoryListActivity
        if (category.getHasChildren() == 1) {
            NewCategory newCategory = new NewCategory();
            newCategory.setId(category.getId());
            newCategory.setName(category.getName());
            Intent intent = new Intent(VODCategoryListActivity.this, VODCategoryListActivity.class);
            intent.putExtra(VODCategoryListActivity.class.getSimpleName(), JsonParse.toJsonString(newCategory));
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to VODCategoryListActivity");
        }
        // 不可点category，进入VODListActivity
        else {
            NewCategory newCategory = new NewCategory();
            newCategory.setId(category.getId());
            newCategory.setName(category.getName());
            Intent intent = new Intent(VODCategoryListActivity.this, VODListActivity.class);
            intent.putExtra(VODListActivity.class.getSimpleName(), JsonParse.toJsonString(newCategory));
            startActivity(intent);
            DebugLog.info(TAG, "startActivity to VODListActivity");
        }

    }

    @Override
    public void onClickVODListMore(CategoryDetail categoryDetail) {
        // 当前点击显示更多VOD的view
        NewCategory newCategory = new NewCategory();
        newCategory.setId(categoryDetail.getId());
        newCategory.setName(categoryDetail.getName());
        Intent intent = new Intent(VODCategoryListActivity.this, VODListActivity.class);
        intent.putExtra(VODListActivity.class.getSimpleName(), JsonParse.toJsonString(newCategory));
        startActivity(intent);
        DebugLog.info(TAG, "startActivity to VODListActivity");
    }

    @Override
    public void onClickVODListGridView(CategoryDetail categoryDetail, int position) {
        // Here the position indexes the raw VOD list. A null entry is ignored, and no request or
        // dialog is started.
        VOD vod = (VOD) categoryDetail.getVODList().get(position);
        if (vod != null) {
            vodDetailController.getVODDetail(vod.getId());
            // The dialog blocks further taps until a detail, bookmark or failure callback
            // dismisses it.
            BlockedProgressDialog.showProgress(VODCategoryListActivity.this);
        }
    }

    @Override
    public void onGetVODDetailException(String msg) {
        DebugLog.info(TAG, "onGetVODDetailException:" + msg);
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(VODCategoryListActivity.this, msg);
    }

    @Override
    public void onGetVODDetailFailed(ErrorMessage error) {
        DebugLog.info(TAG, "onGetVODDetailFailed:" + error.getMessage());
        BlockedProgressDialog.dismissProgress();
        ToastUtil.showToast(VODCategoryListActivity.this, error.getMessage());
    }

    @Override
    public void onGetVODRemaining(String vodRemaining, int type) {

    }

    @Override
    public void setVODBookmark(Bookmark bookmark) {
        DebugLog.info(TAG, "setVODBookmark");
        BlockedProgressDialog.dismissProgress();
    }

    @Override
    public void showVODDetail(VODDetail vod) {
        // Dismissed first so the dialog closes even when no screen is opened below.
        BlockedProgressDialog.dismissProgress();
        if (vod != null) {
            DebugLog.info(TAG, "showVODDetail:" + vod.getName());
            Intent intent = null;
            NewCategory newCategoryDetail = null;
            newCategoryDetail = new NewCategory();
            newCategoryDetail.setId(vod.getId());
            newCategoryDetail.setName(vod.getName());
            // The episode list and poster are only carried to the season path, which sends the
            // whole object as JSON; every other branch passes just the id.
            newCategoryDetail.setmEpisodeList(vod.getEpisodeList());
            if (!TextUtils.isEmpty(vod.getPicture())) {
                newCategoryDetail.setPosterURL(vod.getPicture());
            }


            // Routing by type: types 0 and 2 open the detail screen. Type 1 with subset type 0
            // opens a season list, and with subset type 1 the detail screen. Other subset types of
            // type 1 return without navigating, and any other type leaves the intent null.
            if (vod.getType() == 0) {
                if (DeviceInfo.isPad()) {

                    // Both detail screens read the id from the extra keyed by VODDetailActivity's
                    // simple name, pad variant included.
                    intent = new Intent(this, PadVODDetailActivity.class);
                    intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());

                } else {
                    intent = new Intent(this, VODDetailActivity.class);
                    intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());
                }
            } else if (vod.getType() == 1) {
                if (vod.getSubsetType() == 0) {
                    intent = new Intent(this, VODListActivity.class);
                    // Marks the VOD list as a season listing rather than a category listing.
                    intent.putExtra("is_season", true);
                    intent.putExtra(VODListActivity.class.getSimpleName(),
                            JsonParse.toJsonString(newCategoryDetail));
                    DebugLog.info(TAG, "startActivity to VODListActivity");
                } else if (vod.getSubsetType() == 1) {
                    if (DeviceInfo.isPad()) {

                        intent = new Intent(this, PadVODDetailActivity.class);
                        intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());

                    } else {
                        intent = new Intent(this, VODDetailActivity.class);
                        intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());
                    }
                } else {
                    return;
                }
            } else if (vod.getType() == 2) {
                if (DeviceInfo.isPad()) {

                    intent = new Intent(this, PadVODDetailActivity.class);
                    intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());

                } else {
                    intent = new Intent(this, VODDetailActivity.class);
                    intent.putExtra(VODDetailActivity.class.getSimpleName(), newCategoryDetail.getId());
                }
            }
            if (null != intent) {
                this.startActivity(intent);
            }
        }
    }

    /** Field:filteredCategoryDetailList. */
    private List<CategoryDetail> filteredCategoryDetailList = new ArrayList<CategoryDetail>();

}
