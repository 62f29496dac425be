/*
 * Mutable record of one download task: its id, its extension values keyed by the string constants
 * below, its download parameters keyed by DownloadParameter, and its play and poster URLs. Both
 * maps are created lazily by the put methods, so the map getters return null until something has
 * been stored.
 */
package com.huawei.ott.module.common.service.download;

import com.huawei.download.DownloadParameter;

import java.util.HashMap;
import java.util.Map;

public class DownloadTaskInfo {
    public static final String CONTENT_NAME = "contentName";

    public static final String CONTENT_ID = "contentId";

    public static final String PROFILE_ID = "profileId";

    /**
     * Status codes are strings, the same type that getDownloadStatus returns.
     */
    public static final String DOWNLOAD_STATUS_STARTED = "0";

    public static final String DOWNLOAD_STATUS_PAUSE = "1";

    public static final String DOWNLOAD_STATUS_WAITING = "2";

    public static final String DOWNLOAD_STATUS_SUCCESS = "3";

    public static final String DOWNLOAD_STATUS_FAILED = "4";

    private String taskId;

    /**
     * Null until putExtension or setExtensions is first called.
     */
    private Map<String, String> extensions;

    private Map<DownloadParameter, String> downloadParams;

    private String playURL;

    private String postURL;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    /**
     * Stores the given map itself, so later putExtension calls write into the caller's map.
     */
    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public Map<DownloadParameter, String> getDownloadParams() {
        return downloadParams;
    }

    public void setDownloadParams(
            Map<DownloadParameter, String> downloadParams) {
        this.downloadParams = downloadParams;
    }


    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    /**
     * Creates the map on first use; a repeated key replaces its earlier value.
     */
    public void putExtension(String key, String value) {
        if (extensions == null) {
            extensions = new HashMap<String, String>();
        }
        extensions.put(key, value);
    }

    /**
     * Returns null both when no extensions exist and when the key is missing.
     */
    public String getExtension(String key) {
        return extensions != null ? extensions.get(key) : null;
    }

    /**
     * Same lazy creation as putExtension, applied to the parameter map.
     */
    public void putDownloadParam(DownloadParameter key, String value) {
        if (downloadParams == null) {
            downloadParams = new HashMap<DownloadParameter, String>();
        }
        downloadParams.put(key, value);
    }

    public String getDownloadGetParam(DownloadParameter key) {
        return downloadParams != null ? downloadParams.get(key) : null;
    }

    public String getContentName() {
        return extensions != null ? extensions.get(CONTENT_NAME) : null;
    }

    /**
     * Reads the EOP_DOWNLOAD_STATE parameter and returns null until that parameter has been put.
     */
    public String getDownloadStatus() {
        return downloadParams != null ? downloadParams
                .get(DownloadParameter.EOP_DOWNLOAD_STATE) : null;
    }

}
