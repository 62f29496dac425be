/*
 * Receives true after a successful log upload, or false when it fails or is skipped.
 */
package com.huawei.ott.module.setting.runnable;

/**
 * The interface to notify the log upload is success or not.
 */
public interface UploadFinishCallback {

    void uploadFinish(boolean success);
}
