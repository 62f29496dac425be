/*
 * Contract for checking a program's media; returns an int for the request it registers.
 */
package com.huawei.ott.module.tv.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface TVODControllerInterface extends BaseControllerInterface {

    public int checkTVOD(String programId, String mediaId);
}
