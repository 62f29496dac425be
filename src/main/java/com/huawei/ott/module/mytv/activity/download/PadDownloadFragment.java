/*
 * Runs the tablet download manager. A tab bar switches between two-column grids of unfinished and
 * finished tasks and also drives edit mode, deleting the selection and clearing all tasks.
 * onCreateView inflates the layout, but the grids, the space widgets and the first load are set up
 * in lazyload, which runs once per created view after the page has been selected. setAdapter
 * creates the grid adapters around the shared taskIdToDelete list and registers the service
 * listener on the inherited eventHandler. Item clicks toggle selection in edit mode or, in the
 * finished grid, start playback, and the delete button's text follows the selection size.
 */
package com.huawei.ott.module.mytv.activity.download;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.dialog.DialogUtil;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshGridView;
import com.huawei.ott.module.common.service.download.DownloadTaskInfo;
import com.huawei.ott.module.common.service.download.OTTOnDownloadEventListener;
import com.huawei.ott.module.mytv.adapter.DownloadedAdapter;
import com.huawei.ott.module.mytv.adapter.DownloadingAdapter;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBar;
import com.huawei.ott.module.mytv.gadget.PadMyTVDataTabBarListener;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.List;

/**
 * 平板下载管理.<br />
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = {"SF_SWITCH_NO_DEFAULT",
        "SF_SWITCH_FALLTHROUGH", "DB_DUPLICATE_SWITCH_CLAUSES"})
public class PadDownloadFragment extends BaseDownloadFragment implements PadMyTVDataTabBarListener,
        AdapterView.OnItemClickListener {
    /**
     * log常量.<br />
     */
    private static final String TAG = "PadDownloadFragment";

    private PadMyTVDataTabBar padMyTVDataTabBar;

    // 下载中列表
    private GridView downloadingGridView;

    // 下载完成列表
    private GridView downloadedGridView;
    
    // The inflated root view, kept so that lazyload can find the grids later.
    private View view;

    /**
     * isPrepared标识fragment是否已经完成初始化.<br/>
     */
    private boolean isPrepared = false;

    /**
     * isVisible标识fragment是否已经可见.<br/>
     */
    private boolean isVisible = false;
    
    /**
     * true-mainView加载ok.<br/>
     */
    private boolean isInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.info(TAG, "onCreateView(), hashCode: " + this.hashCode());
        view = inflater.inflate(R.layout.pad_fragment_mytv_download, container, false);
        isPrepared = true;
        isInit = false;
        setPadMyTVDataTabBar();
        return view;
    }
    
    /**
     * 懒加载方法，主要将本fragment内的耗时的UI加载放置此处.<br/>
     */
    private void lazyload(View view) {
        // All three conditions are needed: the view must exist, the page must be selected, and
        // this view must not be set up yet.
        if (isPrepared && isVisible && !isInit) {
            downloadingPullToRefresh = (PullToRefreshGridView) view.findViewById(R.id.downloading_pullGridView);
            downloadedPullToRefresh = (PullToRefreshGridView) view.findViewById(R.id.downloaded_pullGridView);
            downloadingPullToRefresh.setOnRefreshListener(this);
            downloadedPullToRefresh.setOnRefreshListener(this);

            downloadingPullToRefresh.setRefreshViewHeight();
            downloadedPullToRefresh.setRefreshViewHeight();

            downloadingGridView = (GridView) downloadingPullToRefresh.getRefreshableView();
            downloadingGridView.setNumColumns(2);
            downloadingGridView.setVerticalScrollBarEnabled(false);
            // 全局监听事件
            downloadingGridView.setOnItemClickListener(this);

            downloadedGridView = (GridView) downloadedPullToRefresh.getRefreshableView();
            downloadedGridView.setNumColumns(2);
            downloadedGridView.setVerticalScrollBarEnabled(false);
            // 全局监听事件
            downloadedGridView.setOnItemClickListener(this);

            // 设置点击没有默认颜色(透明)
            ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
            downloadingGridView.setSelector(dr);
            downloadingGridView.setCacheColorHint(Color.TRANSPARENT);
            downloadedGridView.setSelector(dr);
            downloadedGridView.setCacheColorHint(Color.TRANSPARENT);
            
            // 编辑状态时，删除按钮上显示数字
            setDeleteNumber();
            
            // 空间使用量显示
            spaceUsageText = (TextViewExt) padMyTVDataTabBar.findViewById(R.id.middle_info_text);
            spaceUsageProgress = (ProgressBar) padMyTVDataTabBar.findViewById(R.id.middle_info_progressBar);
            
            // resetParam runs before the first load, so setAdapter builds new adapters for these
            // grids and old handler messages are dropped.
            resetParam();
            doPullDownRefreshing();
            setSpaceUsage();
            isInit = true;
        }
    }

    /**
     * 根据列表展示按钮（Tab）初始化.<br />
     */
    private void setPadMyTVDataTabBar() {
        // Buttons 0 and 1 are labelled as the two tabs, and onButtonClick maps buttons 2 to 5 to
        // edit, done, clear and delete.
        padMyTVDataTabBar = (PadMyTVDataTabBar) view.findViewById(R.id.padMyTVDataTabBar);
        // 设置按钮响应
        padMyTVDataTabBar.setInitData(true, true, this);
        padMyTVDataTabBar.setButtonText(0, Strings.getInstance().getString(R.string.menu_mytv_downloading));
        padMyTVDataTabBar.setButtonText(1, Strings.getInstance().getString(R.string.menu_mytv_downloaded));
    }
    
    @Override
    protected void switchTab(boolean isDownloading) {
        isDownloadingShow = isDownloading;
        if (isDownloading) {
            downloadingPullToRefresh.setVisibility(View.VISIBLE);
            downloadedPullToRefresh.setVisibility(View.GONE);
        } else {
            downloadingPullToRefresh.setVisibility(View.GONE);
            downloadedPullToRefresh.setVisibility(View.VISIBLE);
        }
        checkDataCount();
        // 切换界面时清空已选项
        onEditStateChanged(false);
        // 编辑状态时，删除按钮上显示数字
        setDeleteNumber();
    }
    
    @Override
    public void onTabChange(int tabId) {
        isDownloadingShow = tabId == 0;
        switchTab(isDownloadingShow);
    }

    @Override
    public void onButtonClick(int buttonId) {
        switch (buttonId) {
            // 正在下载
            case 0:
                switchTab(true);
                break;

            // 已完成
            case 1:
                switchTab(false);
                break;

            // 编辑
            case 2:
                // Turns on edit mode for the shown adapter and clears the selection, so the delete
                // count is then redrawn as 0.
                super.onEditStateChanged(true);
                setDeleteNumber();
                break;

            // 完成（退出编辑状态）
            case 3:
                super.onEditStateChanged(false);
                setDeleteNumber();
                break;
                
            // 清空
            case 4:
                // Clearing asks for confirmation first, and the deletion runs in the listener
                // passed to the dialog.
                DialogUtil.createOkAndCancelDialog(getActivity(),
                        Strings.getInstance().getString(R.string.clear_all),
                        Strings.getInstance().getString(R.string.clear_all_hint),
                        new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDownloadTasks(true);
                                setDeleteNumber();
                                // 如果删完了，退出编辑状态
                                if ((isDownloadingShow && downloadingAdapter.isEmpty())|| !isDownloadingShow
                                        && downloadedAdapter.isEmpty()) {
                                    // Clicking the done button from code goes through case 3, so
                                    // edit mode is left the same way as when the user taps it.
                                    padMyTVDataTabBar.getButton(3).performClick();
                                }
                            }
                        }).show();
                break;

            // 删除所选
            case 5:
                // Deletes the selected ids, then leaves edit mode when the shown list has nothing
                // left to edit.
                deleteDownloadTasks(false);
                setDeleteNumber();
                // 如果删完了，退出编辑状态
                if ((isDownloadingShow && downloadingAdapter.isEmpty()) || !isDownloadingShow
                        && downloadedAdapter.isEmpty()) {
                    padMyTVDataTabBar.getButton(3).performClick();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void setAdapter(List<DownloadTaskInfo> downloadingTaskList, List<DownloadTaskInfo> downloadedTaskList) {
        // 正在下载列表
        if (downloadingAdapter == null) {
            downloadingAdapter = new DownloadingAdapter(this, downloadingTaskList, taskIdToDelete, downloadingGridView);
            downloadingGridView.setAdapter(downloadingAdapter);
            DebugLog.info(TAG, "Register OTTOnDownloadEventListener.");
            // The service listener is registered together with the unfinished adapter, so
            // eventHandler's messages find an adapter to update.
            downloadService.setDownloadEventListener(new OTTOnDownloadEventListener(eventHandler));
        }

        // 已完成列表
        if (downloadedAdapter == null) {
            downloadedAdapter = new DownloadedAdapter(this, downloadedTaskList, taskIdToDelete, downloadedGridView);
            downloadedGridView.setAdapter(downloadedAdapter);
        }
    }

    @Override
    public void checkDataCount() {
        super.checkDataCount();

        // 编辑按钮可用性
        if (isDownloadingShow) {
            padMyTVDataTabBar.setEditButtonEnable(!downloadingAdapter.isEmpty());
        } else {
            padMyTVDataTabBar.setEditButtonEnable(!downloadedAdapter.isEmpty());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.info(TAG, "onItemClick(), position=" + position);

        // 正在下载列表：仅编辑状态下可多选
        if (isDownloadingShow) {
            DownloadTaskInfo taskInfo = (DownloadTaskInfo) downloadingAdapter.getItem(position);
            if (padMyTVDataTabBar.isEditMode()) {
                setDeleteTaskId(taskInfo.getTaskId());
            }
        }
        // 已完成列表：编辑状态下多选，否则播放
        else {
            DownloadTaskInfo taskInfo = (DownloadTaskInfo) downloadedAdapter.getItem(position);
            // 删除
            if (padMyTVDataTabBar.isEditMode()) {
                setDeleteTaskId(taskInfo.getTaskId());
            }
            // 播放
            else {
                startFullScreenPlay(taskInfo);
            }
        }
    }

    /**
     * 根据选择结果设置删除Id.<br />
     * 
     * @param taskId taskId
     */
    private void setDeleteTaskId(String taskId) {
        // Works as a toggle: a second click on the same task removes its id, so this method never
        // adds a duplicate.
        if (taskIdToDelete.contains(taskId)) {
            taskIdToDelete.remove(taskId);
        } else {
            taskIdToDelete.add(taskId);
        }
        // Only the shown adapter is redrawn, so its rows can show the changed selection.
        if (isDownloadingShow) {
            downloadingAdapter.notifyDataSetChanged();
        } else {
            downloadedAdapter.notifyDataSetChanged();
        }
        setDeleteNumber();
    }

    private void setDeleteNumber() {
        // Button 5 shows the selection size, for example "2" after two tasks have been toggled on.
        padMyTVDataTabBar.setButtonText(5, "" + taskIdToDelete.size());
    }

    @Override
    public void onPadPageHidden() {
        DebugLog.debug(TAG, "onPadPageHidden");
        isVisible = false;
        // 切换显示后退出编辑状态
        padMyTVDataTabBar.getButton(3).performClick();
        if (isDownloadingShow) {
            padMyTVDataTabBar.setEditButtonEnable(!downloadingAdapter.isEmpty());
        } else {
            padMyTVDataTabBar.setEditButtonEnable(!downloadedAdapter.isEmpty());
        }
    }

    @Override
    public void onPadPageSelected() {
        DebugLog.debug(TAG, "onPadPageSelected");
        isVisible = true;
        lazyload(view);
        if (refreshFlag) {
            doPullDownRefreshing();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新前，先退出编辑状态
        padMyTVDataTabBar.getButton(3).performClick();
        padMyTVDataTabBar.setEditButtonEnable(false);
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPadBackPressed() {
        padMyTVDataTabBar.getButton(3).performClick();
    }

	@Override
	public boolean getEditState() {
		// Reports the tab bar's edit mode, the same state that onItemClick checks.
		return padMyTVDataTabBar.isEditMode();
	}
}
