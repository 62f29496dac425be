/*
 * Callback for extension info queries; both constants are string type codes, and the controller
 * here passes QUERY_EXTENSION_INFO_FAIL.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.vpenode.Configuration;

import java.util.List;

public interface ProfileLimitCallback {
    String PARAMETERS_ERROR = "83886081";
    String QUERY_EXTENSION_INFO_FAIL = "0";

    void getExtensionInfoSuccess(List<Configuration> extensionInfo);

    void getExtensionInfoException(String type);
}
