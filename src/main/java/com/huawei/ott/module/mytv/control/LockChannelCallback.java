/*
 * Receives either the locked channel list, or an exception message with a return code, after a
 * locked channel query.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.vpenode.LockedChannel;

import java.util.List;

public interface LockChannelCallback {
    public void showLockChannelList(List<LockedChannel> lockedChannelList);
    public void onQueryLockChannelListException(final String errorMessage, final int returnCode);
}
