/*
 * Outcomes that LockController reports: a success, a server failure with an ErrorMessage, or an
 * exception.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface LockCallbackInterface
{

    /**
     * LockController passes this as the requestType whenever a lock task throws.
     */
    public static final int LOCK_MANAGEMENT_EXCEPTION = -1;

    // ======================请求成功：
    public void onLockManagementSuccess();

    // ========================请求失败1
    public void onLockManagementFailed(ErrorMessage errorMessage);

    // ========================请求失败2
    public void onLockManagementException(int requestType);
}
