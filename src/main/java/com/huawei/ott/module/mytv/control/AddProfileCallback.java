/*
 * Callback contract for reporting the outcome of adding a profile, including the return code that
 * counts as success.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface AddProfileCallback {
    public static final String ADD_PROFILE_ROLE_SUCCESS = "0";
    
    public void addProfileRoleSuccess(String rst);
    public void addProfileRoleFail(ErrorMessage errorMsg);
}
