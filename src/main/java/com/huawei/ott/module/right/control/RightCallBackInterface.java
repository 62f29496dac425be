/*
 * Declares the callback through which a rights operation reports its outcome and error codes.
 */
package com.huawei.ott.module.right.control;

public interface RightCallBackInterface {

    public void callbackResult(String operateType, String resultCode, String errorCode);

}
