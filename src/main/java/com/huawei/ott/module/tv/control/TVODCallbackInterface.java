/*
 * Receivers for a program and media check: the full response on success, an ErrorMessage on
 * failure, or an exception tag.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.CheckTVODResponse;

public interface TVODCallbackInterface {

    public static final int TVOD_EXCEPTION = -1;

    public void onCheckTVODSuccess(CheckTVODResponse response);

    public void onCheckTVODFailed(ErrorMessage errorMessage);
    
    public void onTVODException(int requestTag);
}
