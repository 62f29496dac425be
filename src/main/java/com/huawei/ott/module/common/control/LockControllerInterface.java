/*
 * Lock operations on top of task tracking: one call that changes a content lock and returns an int
 * id.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface LockControllerInterface extends BaseControllerInterface
{

    public int lockManagement(String action, String contentId,
            String contentType, String profileId, int adminLockType, boolean isSmallScreen);
}
