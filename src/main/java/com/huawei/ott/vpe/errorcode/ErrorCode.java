/*
 * findError(response) decides between the server's text and the local table.
 * findError(interfaceId, code) looks the pair up in MESSAGES under the key "operation|code" and
 * otherwise falls back to the general text. Texts are fetched from Strings by resource id when an
 * error is built, not when the table is filled.
 */
package com.huawei.ott.vpe.errorcode;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.response.AuthenticateResponse;
import com.huawei.ott.vpe.response.BaseCodeResponse;
import com.huawei.ott.vpe.response.BaseMessageResponse;
import com.huawei.ott.vpe.response.CheckPasswordResponse;
import com.huawei.ott.vpe.response.SubscribeAndPlayResponse;
import com.huawei.ott.vpe.response.SwitchProfileResponse;

/**
 * Turns a failed answer into the message shown to the user: the server's own message when it sent
 * one, else the message of the operation's code, else the general failure text followed by the code.
 */
public final class ErrorCode {

    private static final String TAG = "ErrorCode";

    /** Messages by operation (the response's mem type) and code, for the codes the responses name. */
    private static final Map<String, Integer> MESSAGES = new HashMap<String, Integer>();

    static {
        MESSAGES.put("Authenticate|" + AuthenticateResponse.retCode.PASSWORD_INCORRECT, R.string.error_password_incorrect);
        MESSAGES.put("Authenticate|" + AuthenticateResponse.retCode.USER_NON_EXISTENT, R.string.error_user_non_existent);
        MESSAGES.put("CheckPassword|" + CheckPasswordResponse.RetCode.PASSWORD_WRONG, R.string.error_password_incorrect);
        MESSAGES.put("SwitchProfile|" + SwitchProfileResponse.retCode.PASSWORD_INCORRECT, R.string.error_password_incorrect);
        MESSAGES.put("SubscribeAndPlay|" + SubscribeAndPlayResponse.retCode.LACK_OF_CREDIT, R.string.error_lack_of_credit);
    }

    private ErrorCode() {
    }

    public static boolean isSuccess(String code) {
        // The constant comes first, so a null code gives false instead of an exception.
        return BaseCodeResponse.SUCCESS.equals(code);
    }

    /**
     * @param interfaceId the operation (or "HTTP" for transport errors)
     */
    public static ErrorMessage findError(String interfaceId, String code) {
        DebugLog.debug(TAG, "findError " + interfaceId + "|" + code);
        // A null operation or code joins as "null", and no key here starts that way, so the lookup
        // falls through to the general text.
        Integer message = MESSAGES.get(interfaceId + "|" + code);
        if (message != null) {
            return new ErrorMessage(code, Strings.getInstance().getString(message));
        }
        String text = Strings.getInstance().getString(R.string.message_get_data_exception);
        // The code is shown in brackets after the general text, e.g. "123" adds " (123)"; an empty
        // or null code gives the text alone.
        return new ErrorMessage(code, TextUtils.isEmpty(code) ? text : text + " (" + code + ")");
    }

    /**
     * A null response gives the general failure text.
     */
    public static ErrorMessage findError(BaseCodeResponse response) {
        if (response == null) {
            // Runs the table lookup with neither operation nor code, which ends in the general
            // text with no code suffix.
            return findError(null, null);
        }
        String code = response.getRetCode();
        // Only a BaseMessageResponse carries retMsg. A non-empty server message wins over any
        // local text, and the code is kept alongside it.
        if (response instanceof BaseMessageResponse
                && !TextUtils.isEmpty(((BaseMessageResponse) response).getRetMsg())) {
            return new ErrorMessage(code, ((BaseMessageResponse) response).getRetMsg());
        }
        // getMemType names the operation and has to match the prefixes used as keys in MESSAGES.
        return findError(response.getMemType(), code);
    }
}
