/*
 * Receives a rating result: the server's score, an error message on failure, or exception text.
 */
package com.huawei.ott.module.vod.control.voddetail;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface VODScoreCallback {

    public void rateVODSuccess(String score);

    public void onVODScoreManageFailed(ErrorMessage message);

    public void onVODScoreManageException(String msg);

}
