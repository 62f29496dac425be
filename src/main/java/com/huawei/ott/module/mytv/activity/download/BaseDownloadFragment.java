/*
 * Holds the shared logic of the download manager screens. It keeps two pull-to-refresh lists, one
 * for unfinished tasks and one for finished ones, and tracks which one is shown through
 * isDownloadingShow. A pull-down, real or started by doPullDownRefreshing, calls
 * refreshDownloadTaskList. That method splits the profile's tasks by status and passes them to the
 * adapters the subclass creates in setAdapter. Service events arrive on eventHandler, and
 * refreshHandler then polls a task every five seconds while its status stays "0". Subclasses must
 * assign the views, adapters and space widgets before these methods run, and they pass
 * taskIdToDelete to their adapters as the shared selection list.
 */
package com.huawei.ott.module.mytv.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.huawei.megacable.R;
import com.huawei.ott.composite.player.bean.PlayObject;
import com.huawei.ott.composite.player.bean.Playable;
import com.huawei.ott.gadget.extview.TextViewExt;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.gadget.pulltorefreshex.PullToRefreshBase;
import com.huawei.ott.gadget.toast.ToastUtil;
import com.huawei.ott.module.base.BaseFragment;
import com.huawei.ott.module.common.service.download.DownloadService;
import com.huawei.ott.module.common.service.download.DownloadTaskInfo;
import com.huawei.ott.module.mytv.adapter.DownloadAdapter;
import com.huawei.ott.module.player.activity.FullPlayActivity;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.MemorySpaceUtil;
import com.huawei.ott.vpe.http.SessionService;
import com.huawei.ott.vpe.json.JsonParse;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理界面基类，手机版和平板版通用.<br />
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(justification = "Evade the bug of findbugs before 2.0.2", value = {"SF_SWITCH_NO_DEFAULT",
        "SF_SWITCH_FALLTHROUGH", "DB_DUPLICATE_SWITCH_CLAUSES"})
public abstract class BaseDownloadFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    /**
     * log常量.<br />
     */
    private static final String TAG = "BaseDownloadFragment";
    
    /**
     * 刷新消息的间隔.<br />
     */
    private static final long REFRESH_INTERVAL = 5000;

    /**
     * 消息中任务Id的键.<br />
     */
    public static final String REFRESH_TASK_ID = "downloadTaskId";

    /**
     * 下载服务.<br />
     */
    protected DownloadService downloadService = DownloadService.getInstance(getActivity());

    /**
     * 下载中列表.<br />
     */
    protected PullToRefreshBase downloadingPullToRefresh;

    /**
     * 下载完成列表.<br />
     */
    protected PullToRefreshBase downloadedPullToRefresh;

    /**
     * 下载中列表适配器.<br />
     */
    protected DownloadAdapter downloadingAdapter;

    /**
     * 下载完成列表适配器.<br />
     */
    protected DownloadAdapter downloadedAdapter;

    /**
     * 下载空间使用文本.<br />
     */
    protected TextViewExt spaceUsageText;

    /**
     * 下载空间进度条.<br />
     */
    protected ProgressBar spaceUsageProgress;

    /**
     * true-Downloading 列表展示<br />
     * false-Downloaded 列表展示 .<br/>
     */
    protected boolean isDownloadingShow = true;

    /**
     * 刷新标志位 true-需要刷新 false-不需要刷新 .<br/>
     */
    protected boolean refreshFlag = true;

    /**
     * 要删除的taskId列表.<br />
     */
    protected List<String> taskIdToDelete = new ArrayList<String>();

    /**
     * 下载服务事件监听器.<br />
     */
    protected Handler eventHandler = new Handler() {

        // Dispatches on msg.what, and a message without a data bundle is ignored. Code 101 starts
        // polling for the task, codes 102, 103 and 105 redraw only that task's row, and 104
        // reloads the shown list and shows a toast. Any other code does nothing.
        @Override
        public void handleMessage(Message msg) {
            DebugLog.debug(TAG, "eventHandler.handleMessage()");
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String taskId = bundle.getString(REFRESH_TASK_ID);
                DebugLog.debug(TAG, "Refresh task status: msg.what=" + msg.what + ", taskId=" + taskId);
                switch (msg.what) {
                    case 101:
                        startAutoRefresh(taskId);
                        break;

                    case 102:
                        downloadingAdapter.refreshDownloadTask(taskId);
                        break;

                    case 103:
                        downloadingAdapter.refreshDownloadTask(taskId);
                        break;

                    case 104:
                        // 下载成功，刷新“下载完成”列表
                        doPullDownRefreshing();

                        // The empty name is the fallback when the service returns no task for the
                        // id, so the toast is still shown.
                        String contentName = "";
                        List<DownloadTaskInfo> taskList = null;
                        // Looks the task up by id alone, with a null conditions map, only to read
                        // its content name.
                        taskList = downloadService.getDownloadTasks(taskId, null);
                        if (taskList != null && !taskList.isEmpty()) {
                            contentName = taskList.get(0).getContentName();
                        }
                        String message = Strings.getInstance().getString(R.string.message_downloaded_ok,
                                new Object[] {contentName});
                        ToastUtil.showToast(getActivity(), message);
                        break;
                    case 105:
                        downloadingAdapter.refreshDownloadTask(taskId);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 刷新下载任务状态Handler.<br />
     */
    protected Handler refreshHandler = new Handler() {

        // One polling step: it updates the storage bar, redraws the task's row and posts the same
        // bundle again after REFRESH_INTERVAL. The chain stops by itself once the adapter no
        // longer holds the task or its status is no longer "0".
        @Override
        public void handleMessage(Message msg) {
            DebugLog.debug(TAG, "refreshHandler.handleMessage()");
            Bundle bundle = msg.getData();
            if (bundle != null) {
                setSpaceUsage();
                String taskId = bundle.getString(REFRESH_TASK_ID);
                DownloadTaskInfo taskInfo = downloadingAdapter.getTaskByTaskId(taskId);
                if (taskInfo != null) {
                    downloadingAdapter.refreshDownloadTask(taskId);
                    // 只有状态为正在下载的情况下才定期刷新
                    if ("0".equals(taskInfo.getDownloadStatus())) {
                        // A new message is needed because the one being handled is recycled after
                        // dispatch. Reusing the bundle keeps the task id, and obtainMessage leaves
                        // what at 0, so removeMessages(0) in startAutoRefresh can cancel this
                        // pending step.
                        Message msg2 = refreshHandler.obtainMessage();
                        msg2.setData(bundle);
                        refreshHandler.sendMessageDelayed(msg2, REFRESH_INTERVAL);
                    }
                }
            }
        }
    };

    /**
     * 模拟下拉刷新.<br />
     */
    public void doPullDownRefreshing() {
        // Only the list currently shown is asked to refresh, and the hidden list is left alone.
        if (isDownloadingShow) {
            downloadingPullToRefresh.doPullRefreshing(true, 0);
        } else {
            downloadedPullToRefresh.doPullRefreshing(true, 0);
        }
    }

    /**
     * 设置下载空间使用信息.<br />
     */
    protected void setSpaceUsage() {
        // 存储空间总量
        long totalSize = MemorySpaceUtil.getTotalExternalMemorySize();
        // 存储可用量
        long availableSize = MemorySpaceUtil.getAvailableExternalMemorySize();
        // 已使用百分比
        int usage = 100 - (int) ((100L * availableSize) / totalSize);
        // The used share is rounded up because the free share is truncated before the subtraction.
        // For example, with 30 GiB total and 5.25 GiB free, 100*free/total is 17.5, truncated to
        // 17, giving 83.
        spaceUsageProgress.setProgress(usage);

        // 存储容量显示-共 可用
        long brink = 1073741824L;
        // Sizes are shown in units of 2^30 bytes with one decimal and rounded down, so 5.25
        // becomes "5.2" and 30 becomes "30.0".
        DecimalFormat df = new DecimalFormat("#0.0");
        df.setRoundingMode(RoundingMode.DOWN);
        // The storage string takes the total size first and the available size second.
        String sizeInfo = Strings.getInstance().getString(R.string.menu_mytv_download_storage,
                new Object[] {df.format((double) totalSize / brink), df.format((double) availableSize / brink)});

        spaceUsageText.setText(sizeInfo);
    }

    // Both task lists are reloaded through a direct service call, so the shown list's refresh
    // state can be ended right after it returns.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshDownloadTaskList();
        if (isDownloadingShow) {
            downloadingPullToRefresh.onPullDownRefreshComplete();
        } else {
            downloadedPullToRefresh.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 不使用上拉加载更多
    }

    /**
     * 检查下载列表是否为无内容状态.<br />
     */
    public void checkDataCount() {
        // Only the shown list's empty view is updated. The other list is checked again when
        // switchTab calls this after a tab change.
        if (isDownloadingShow) {
            downloadingPullToRefresh.checkNoData(downloadingAdapter.isEmpty(), false);
        } else {
            downloadedPullToRefresh.checkNoData(downloadedAdapter.isEmpty(), false);
        }
    }

    // When the fragment becomes visible again, the empty state is checked first. The list is
    // reloaded only if refreshFlag is set; refreshDownloadTaskList clears that flag after each
    // load, and setUpdateFlag or resetParam set it again.
    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.info(TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkDataCount();
            if (refreshFlag) {
                doPullDownRefreshing();
            }
        }
    }

    /**
     * 尝试启动下载任务自动刷新.<br />
     * 
     * @param taskId taskId
     */
    private void startAutoRefresh(String taskId) {
        // Replaces any pending poll with an immediate one for this task. Every message posted to
        // refreshHandler has what 0, so removeMessages(0) drops an earlier call's queued poll and
        // the later call wins.
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString(REFRESH_TASK_ID, taskId);
        msg.setData(bundle);
        refreshHandler.removeMessages(0);
        refreshHandler.sendMessage(msg);
    }

    // Lets the host mark the lists as stale, so the next time they are shown or the page is
    // selected, they reload while the flag is true.
    @Override
    public void setUpdateFlag(boolean updateFlag) {
        this.refreshFlag = updateFlag;
    }

    /**
     * 删除下载任务.<br />
     * 
     * @param isClearAll true-删除所有，false-删除所选
     */
    protected void deleteDownloadTasks(boolean isClearAll) {
        // Clear-all calls deleteAllDataList on the shown adapter. Otherwise deleteDataList is
        // called, which the parameter documents as deleting the selection. Either way the selected
        // ids are then cleared.
        if (isClearAll) {
            if (isDownloadingShow) {
                downloadingAdapter.deleteAllDataList();
            } else {
                downloadedAdapter.deleteAllDataList();
            }
        } else {
            if (isDownloadingShow) {
                downloadingAdapter.deleteDataList();
            } else {
                downloadedAdapter.deleteDataList();
            }
        }
        // 清空待删除Id
        taskIdToDelete.clear();

        // 如果删完了，刷新无内容状态
        if ((isDownloadingShow && downloadingAdapter.isEmpty()) || !isDownloadingShow && downloadedAdapter.isEmpty()) {
            // The empty view is refreshed only when the shown list has become empty. A list that
            // still has rows keeps its current state.
            checkDataCount();
        }
    }

    /**
     * 同步下载任务列表.<br />
     */
    private void refreshDownloadTaskList() {
        // Loads every task for the current session's profile and rebuilds both lists. Tasks in
        // status "3" go to the finished list and all others to the unfinished list, and each
        // status "0" task also starts polling.
        DebugLog.debug(TAG, "refreshDownloadTaskList()");
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("profileId", SessionService.getInstance().getSession().getProfileId());
        List<DownloadTaskInfo> allTaskList = downloadService.getDownloadTasks(null, conditions);

        List<DownloadTaskInfo> downloadingTaskList = new ArrayList<DownloadTaskInfo>();
        List<DownloadTaskInfo> downloadedTaskList = new ArrayList<DownloadTaskInfo>();
        // setAdapter runs before the lists are filled and creates adapters only when they are
        // null. On the first load the new adapters therefore receive these list objects while they
        // are still empty.
        setAdapter(downloadingTaskList, downloadedTaskList);

        // A null or empty result skips the adapter updates, but checkDataCount below still runs.
        if (allTaskList != null && allTaskList.size() > 0) {
            for (DownloadTaskInfo taskInfo : allTaskList) {
                if ("3".equals(taskInfo.getDownloadStatus())) {
                    downloadedTaskList.add(taskInfo);
                } else {
                    downloadingTaskList.add(taskInfo);
                    // 尝试启动自动刷新
                    if ("0".equals(taskInfo.getDownloadStatus())) {
                        startAutoRefresh(taskInfo.getTaskId());
                    }
                }
            }

            // 正在下载列表：子类设置
            downloadingAdapter.updateDataList(downloadingTaskList);
            downloadingAdapter.notifyDataSetChanged();

            // 已完成列表
            downloadedAdapter.updateDataList(downloadedTaskList);
            downloadedAdapter.notifyDataSetChanged();
        }

        checkDataCount();

        // Cleared so that onHiddenChanged and page selection skip reloading until something sets
        // the flag again.
        refreshFlag = false;
    }

    /**
     * 编辑状态切换监听.<br />
     * 
     * @param isEditMode 是否按下编辑键
     */
    public void onEditStateChanged(boolean isEditMode) {
        // Applies the edit mode to the shown adapter only and drops any selection. The null check
        // on downloadingAdapter skips everything before the first load or after resetParam.
        DebugLog.debug(TAG, "onEditStateChanged(), isChecked = " + isEditMode);
        if (downloadingAdapter != null) {
            if (isDownloadingShow) {
                downloadingAdapter.changeEditStatus(isEditMode);
            } else {
                downloadedAdapter.changeEditStatus(isEditMode);
            }
            // 清空待删除Id
            taskIdToDelete.clear();
        }
    }

    /**
     * 开始全屏播放.<br />
     * 
     * @param taskInfo 下载任务信息
     */
    protected void startFullScreenPlay(DownloadTaskInfo taskInfo) {
        // Builds a Playable from the task's play URL, name and poster URL, serializes it to JSON
        // and passes it to FullPlayActivity under the "playable" extra.
        Intent intent = new Intent(getActivity(), FullPlayActivity.class);

        Playable playable = new Playable();
        DebugLog.debug(TAG, "download file playUrl: " + taskInfo.getPlayURL());
        playable.setPlayURL(taskInfo.getPlayURL());
        playable.setPlayType(7);
        // 点播信息
        PlayObject vodInfo = new PlayObject();
        vodInfo.setName(taskInfo.getContentName());
        vodInfo.setPostURL(taskInfo.getPostURL());
        playable.setPlayObject(vodInfo);

        intent.putExtra("playable", JsonParse.toJsonString(playable));
        startActivity(intent);
    }

    /**
     * 重置参数.<br />
     */
    protected void resetParam() {
        // 清空Adapter
        downloadingAdapter = null;
        // Nulling both adapters makes the next setAdapter call create new ones. Setting
        // refreshFlag makes the next show reload the lists.
        downloadedAdapter = null;
        // 重置刷新标志
        refreshFlag = true;

        // Removing every callback and message stops the polling chain and any queued service
        // events. Otherwise these would reach the adapters that were just set to null.
        refreshHandler.removeCallbacksAndMessages(null);
        eventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 切换标签.<br />
     * 
     * @param isDownloading true-正在下载
     */
    protected abstract void switchTab(boolean isDownloading);

    /**
     * 设置适配器.<br />
     */
    protected abstract void setAdapter(List<DownloadTaskInfo> downloadingTaskList,
            List<DownloadTaskInfo> downloadedTaskList);

}
