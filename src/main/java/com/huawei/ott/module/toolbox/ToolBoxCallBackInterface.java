/*
 * Callback that receives the query-URL response after a toolbox URL lookup succeeds.
 */
package com.huawei.ott.module.toolbox;

import com.huawei.ott.vpe.response.ToolBoxQueryUrlResponse;

public interface ToolBoxCallBackInterface {
    public void ToolBoxCallBack(ToolBoxQueryUrlResponse response);
}
