/*
 * Declares the result values and the three outcome methods for switching profiles, which
 * SwitchProfileController uses to report success, a server error, or a system failure.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface SwitchProfileCallback
{
    public static final int SWITCH_PROFILE_SUCCESS = 0;

    public static final String SWITCH_PROFILE_SUCCESS_STR = "0";

    public static final int SWITCH_PROFILE_FAIL_FORSYSTEM_EXECPTION = 2;

    public void switchProfileSuccess(int result);

    public void switchProfileFail(ErrorMessage errorNode);

    public void switchProfileException(final int reason);

}
