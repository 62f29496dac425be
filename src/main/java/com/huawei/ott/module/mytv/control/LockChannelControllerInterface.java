/*
 * Contract for starting a locked channel query that returns its task id.
 */
package com.huawei.ott.module.mytv.control;

public interface LockChannelControllerInterface {
    public int queryLockedChannel(final String pictureSize);
}
