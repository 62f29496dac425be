package com.huawei.ott.module.login.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.response.AuthenticateResponse;

/**
 * Login outcomes. The EXECPTION_ constants are the values passed to onLoginException.
 * FinishReceiver also passes -1 on a certificate broadcast, which matches none of these constants.
 */
public interface LoginCallbackInterface {

    /**
     * error code sent to the Interface when login exception
     */
    public static final int EXECPTION_LOGIN = 1;

    /**
     * error code sent to the Interface when query profile fail
     */
    public static final int EXECPTION_QUERY_PROFILE = 3;
    /**
     * error code sent to the Interface when switch profile fail
     */
    public static final int EXECPTION_SWITCH_PROFILE = 4;

    /**
     * error code sent to the Interface when get custom config fail
     */
    public static final int EXECPTION_GET_CUSTOM_CONFIG = 5;

    /**
     * error code sent to the Interface when get custom info fail
     */
    public static final int EXECPTION_GET_CUSTOM_INFO = 6;
    
    /**
     * error code sent to the Interface on a network SSL exception
     */
    public static final int EXECPTION_NEWWORK_SSL = 7;
    
    /**
     * Error code sent to the interface when get configuration.
     */
    public static final int EXECPTION_GET_CUSTOMIZECONFIG = 10;

    /**
     * sent by onAuthenticateSuccess. the parameters indicate if VPE should
     * query profile.
     */
    void onAuthenticateSuccess(AuthenticateResponse authService,
            boolean isNeedQueryProFile);

    /**
     * sent by onAuthenticateFail.
     */
    void onAuthenticateFail(ErrorMessage errorNode,
            AuthenticateResponse authService);

    /**
     * called when login fails
     */
    void onLoginFail(ErrorMessage errorNode);

    /**
     * called on a login exception with the type of the exception
     */
    void onLoginException(int exceptionType);
}
