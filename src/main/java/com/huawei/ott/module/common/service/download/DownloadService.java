package com.huawei.ott.module.common.service.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.download.DownloadManager;
import com.huawei.download.DownloadParameter;
import com.huawei.ott.OTTApplication;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.sdk.ottutil.android.PathManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton around one shared DownloadManager.
 */
public class DownloadService {
    private static final String TAG = "DownloadService";

    /**
     * poster height passed to the download manager for poster handling
     */
    private static int POSTER_HEIGHT = 0;

    /**
     * Static and set only by the private constructor, so every instance method needs getInstance
     * to have run first.
     */
    private static DownloadManager downloadManager = null;

    private static DownloadService instance;

    /**
     * used to download middleware to record additional information, and these
     * information can be obtained through the eop interface
     */
    private String[] extendKeys = new String[] { "contentName", "contentId",
            "profileId" };

    /**
     * used to query the parameters of downloadTask
     */
    private DownloadParameter[] paramKeys = new DownloadParameter[] {
            DownloadParameter.EOP_DOWNLOAD_PROGRESS,
            DownloadParameter.EOP_DOWNLOAD_FINISHED_SIZE,
            DownloadParameter.EOP_DOWNLOAD_FINISHED_PLAY_TIME,
            DownloadParameter.EOP_DOWNLOAD_STATE,
            DownloadParameter.EOP_DOWNLOAD_SOURCE_SIZE };

    /**
     * Lazy creation without synchronization. The context of the first call is kept and later
     * contexts are ignored. A failure to set the store path is only logged, and the instance is
     * still returned.
     */
    public static DownloadService getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadService(context);
            /*
             * Initializes EOP with the download store path.
             */
            try {
                DebugLog.debug(TAG, "eop init.");
                String dataFileDir = PathManager.getDownLoadPath();
                DebugLog.debug(TAG, "eop file path: " + dataFileDir);
                // This works only because the constructor above has already created
                // downloadManager.
                downloadManager.setStorePath(dataFileDir);
            } catch (Throwable t) {
                DebugLog.error(TAG, t);
            }
        }
        return instance;
    }

    private DownloadService(Context context) {
        downloadManager = new DownloadManager(context);
    }

    public void setDownloadEventListener(OTTOnDownloadEventListener listener) {
        DebugLog.debug(TAG, "setDownloadEventListener()");
        downloadManager.setEventCallback(listener);

    }

    /**
     * This method is mainly used to release resources occupied in the
     * initialization phase
     */
    public void release() {
        DebugLog.debug(TAG, "eop release.");
        downloadManager.release();
    }

    /**
     * The method is used to query extra information according to a video URL.
     * Currently it only logs the request and returns null.
     * 
     * @param remoteURL
     *            : The URL of a media file.
     * @param timeoutInSecond
     *            : Timeout period.
     * 
     * */
    public DownloadMediaInfos queryDownloadMediaInfo(String remoteURL,
            int timeoutInSecond) {
        DebugLog.debug(TAG, "Enter the method queryDownloadMediaInfo, Url|outTime: "
                + remoteURL + "|" + timeoutInSecond + "s.");
        return null;
    }

    /**
     * 
     * Create download task according to the passed-in fileUrl.
     * Every entry of "extensionInfo" is saved as config of the created task,
     * e.g. "contentName", "contentId" and "profileId".
     */
    public String createDownloadTask(String fileUrl, int bitRate,
            String postUrl, Map<String, String> extensionInfo) {
        DebugLog.debug(TAG, "create download task, fileUrl: " + fileUrl);
        // Bitrate and poster are set on the shared manager before startDownload, so they apply to
        // the task started next. Reordering these calls would apply them to the wrong start.
        downloadManager.setDownloadBitrate(bitRate);
        if (!TextUtils.isEmpty(postUrl))
            downloadManager.setPosterInfo(postUrl, POSTER_HEIGHT);
        String taskId = downloadManager.startDownload(fileUrl);
        // An empty task id means creation failed. In that case no extension info is saved and no
        // broadcast is sent.
        if (TextUtils.isEmpty(taskId)) {
            DebugLog.debug(TAG, "create download task failed, fileUrl: "
                    + fileUrl);
        } else {
            // extensionInfo must be non-null when a task id is returned.
            for (Map.Entry<String, String> entry : extensionInfo.entrySet()) {
                downloadManager.saveConfig(taskId, entry.getKey(),
                        entry.getValue());
            }
            DebugLog.debug(TAG, "Create download task sucess, taskId: " + taskId);
            sendBroadCastNotifyRefresh();
        }

        return taskId;
    }

    /**
     * 
     * Pause a downloadTask with the specified taskId.
     * 
     * @param taskId
     *            , taskId with a unique ID within this application.
     */
    public void pauseDownloadTask(String taskId) {
        DebugLog.debug(TAG, "pauseDownloadTask(), taskId=" + taskId);
        downloadManager.pauseDownload(taskId);
    }

    /**
     * 
     * Resume a downloadTask with the specified taskId.
     * 
     * @param taskId
     *            , taskId with a unique ID within this application.
     */
    public void resumeDownloadTask(String taskId) {
        DebugLog.debug(TAG, "resumeDownloadTask(), taskId=" + taskId);
        downloadManager.resumeDownload(taskId);
    }

    /**
     * 
     * Delete the downloadTasks with the specified taskIds,the task maybe in the
     * downloading list or may be in the downloaded list.
     * 
     * @param taskIds
     *            , taskIds with a unique ID within this application.
     */
    public void deleteDownloadTask(List<String> taskIds) {
        // taskIds must be non-null, and each id is deleted with its own call.
        for (String taskId : taskIds) {
            DebugLog.debug(TAG, "Delete download task, taskId: " + taskId);
            downloadManager.deleteDownload(taskId);
        }
    }

    /**
     * 
     * Obtain the relevant parameters of the downloadTask according to taskId.
     * if taskId is empty,then return all downloadTasks.
     * 
     * Supported filter keys : "contentId", "contentName", "profileId" 
     * 
     * @param filters
     *            , extension values a task must match to be returned.
     */
    public List<DownloadTaskInfo> getDownloadTasks(String taskId,
            Map<String, String> filters) {
        DebugLog.debug(TAG, "getDownloadTasks(), taskId=" + taskId
                + ", filters=" + filters);

        String[] taskIds;
        // A given id is queried alone. Otherwise the comma-separated task list is split, so "a,b"
        // gives ["a", "b"]. When there are no tasks this returns null, not an empty list.
        if (!TextUtils.isEmpty(taskId)) {
            taskIds = new String[] { taskId };
        } else {
            String strTaskIds = downloadManager.getTaskList();
            if (TextUtils.isEmpty(strTaskIds)) {
                return null;
            }
            taskIds = strTaskIds.split(",");
        }
        List<DownloadTaskInfo> list = new ArrayList<DownloadTaskInfo>();
        for (String id : taskIds) {
            DownloadTaskInfo temp = new DownloadTaskInfo();
            temp.setTaskId(id);
            processDownloadParam(paramKeys, id, temp);
            // Tasks rejected by the filters are skipped, and play and poster URLs are fetched only
            // for kept tasks.
            if (processExtends(filters, id, temp)) {
                temp.setPlayURL(downloadManager.getPlayUrl(id));
                temp.setPostURL(downloadManager.getPosterUrl(id,
                        POSTER_HEIGHT));
                list.add(temp);
            }
        }

        return list;
    }

    /**
     * Get taskIds mapping with contentIds, which the app need.
     * 
     * @param contentIdList
     *            the content ids
     * 
     * @return Map<String, String> key = contentId, value = taskId
     */
    public Map<String, String> getTaskIdByContentId(
            List<String> contentIdList, String profileId) {
        DebugLog.debug(TAG, "getTaskIdByContentId(), contentIdList="
                + contentIdList + ", profileId=" + profileId);
        return getPropertyByContentId(contentIdList, profileId, "TaskId");
    }

    /**
     * Get taskstatus and contentId mapping, which the app need.
     * 
     * @param contentIdList
     *            the content ids
     * 
     * @return Map<String, String> key = contentId, value = taskStatus
     * 
     */
    public Map<String, String> getTaskStatusByContentId(
            List<String> contentIdList, String profileId) {
        DebugLog.debug(TAG, "getTaskStatusByContentId(), contentIdList="
                + contentIdList + ", profileId=" + profileId);
        return getPropertyByContentId(contentIdList, profileId, "TaskStatus");
    }

    /**
     * Returns null when there are no tasks. profileId must be non-null, and tasks without a
     * contentId are skipped. If two tasks share a contentId, the later one in the list wins.
     */
    private Map<String, String> getPropertyByContentId(
            List<String> contentIdList, String profileId, String propertyName) {
        String strTaskIds = downloadManager.getTaskList();

        if (TextUtils.isEmpty(strTaskIds)) {
            return null;
        }
        Map<String, String> result = new HashMap<String, String>();
        String[] taskIds = strTaskIds.split(",");
        for (String taskId : taskIds) {
            String extContentId = downloadManager.getConfig(taskId, "contentId");
            String extProfileId = downloadManager.getConfig(taskId, "profileId");
            if (!TextUtils.isEmpty(extContentId)
                    && contentIdList.contains(extContentId)
                    && profileId.equals(extProfileId)) {
                if ("TaskId".equals(propertyName)) {
                    result.put(extContentId, taskId);
                } else if ("TaskStatus".equals(propertyName)) {

                } else {
                    DebugLog.info(TAG, "There is no property named "
                            + propertyName);
                }
            }
        }
        return result;
    }

    private void processDownloadParam(DownloadParameter[] paramKeys,
            String taskId, DownloadTaskInfo downloadTaskInfo) {
        for (DownloadParameter key : paramKeys) {
        }

    }

    /**
     * Empty config values are skipped before filtering, so a task lacking a key still passes a
     * filter on that key. For example, the filter profileId = "p1" rejects a task with "p2" but
     * keeps one with no profileId. Returns false at the first mismatch.
     */
    private boolean processExtends(Map<String, String> filters, String taskId,
            DownloadTaskInfo downloadTaskInfo) {
        for (String key : extendKeys) {
            String value = downloadManager.getConfig(taskId, key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (filters != null && filters.containsKey(key)) {
                if (!filters.get(key).equals(value)) {
                    return false;
                }
            }
            downloadTaskInfo.putExtension(key, value);
        }
        return true;
    }

    private void sendBroadCastNotifyRefresh() {
        DebugLog.info(TAG, "sendBroadCastNotifyRefresh");
        // Carries no extras, so receivers must query the tasks again.
        Intent intent = new Intent("com.huawei.ott.download.management");
        OTTApplication.getContext().sendBroadcast(intent);
    }

}
