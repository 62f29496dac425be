/*
 * Callback contract for deleting and modifying profiles and changing a PIN. Each operation has
 * separate success and failure reports.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface ModifyProfileCallback {
    
    /**
     * Both success codes are the value "0". Success methods receive a code string, and failure
     * methods receive an ErrorMessage.
     */
    public static final String DELETE_PROFILE_ROLE_SUCCESS = "0";
    public static final String MODIFY_PROFILE_SUCCESS = "0";
    
    public void deleteProfileRoleSuccess(String rst);
    
    public void deleteProfileRoleFail(ErrorMessage errorMsg);
    
    public void modifyProfileRoleSuccess(String rst);
    
    public void modifyProfileRoleFail(ErrorMessage errorMsg);
    /**
     * Reports an exception raised while modifying a profile, kept separate from a failure that the
     * server reports.
     */
    public void modifyProfileException(Exception e);
    
 
    
    public void modifyPINSuccess(String rst);
    public void modifyPINFail(ErrorMessage errorMsg);
}
