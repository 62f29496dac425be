package com.huawei.ott.vpe.errorcode;

import android.text.TextUtils;

import com.huawei.megacable.R;
import com.huawei.ott.gadget.extview.utils.Strings;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.response.BaseCodeResponse;
import com.huawei.ott.vpe.response.BaseMessageResponse;

/**
 * Turns a failed answer into the message shown to the user: the server's own message when it sent
 * one, else the general failure text followed by the code.
 */
public final class ErrorCode {

    private static final String TAG = "ErrorCode";

    private ErrorCode() {
    }

    public static boolean isSuccess(String code) {
        return BaseCodeResponse.SUCCESS.equals(code);
    }

    /**
     * @param interfaceId the operation (or "HTTP" for transport errors), only logged
     */
    public static ErrorMessage findError(String interfaceId, String code) {
        DebugLog.debug(TAG, "findError " + interfaceId + "|" + code);
        String text = Strings.getInstance().getString(R.string.message_get_data_exception);
        return new ErrorMessage(code, TextUtils.isEmpty(code) ? text : text + " (" + code + ")");
    }

    /**
     * A null response gives the general failure text.
     */
    public static ErrorMessage findError(BaseCodeResponse response) {
        if (response == null) {
            return findError(null, null);
        }
        String code = response.getRetCode();
        if (response instanceof BaseMessageResponse
                && !TextUtils.isEmpty(((BaseMessageResponse) response).getRetMsg())) {
            return new ErrorMessage(code, ((BaseMessageResponse) response).getRetMsg());
        }
        return findError(response.getMemType(), code);
    }
}
