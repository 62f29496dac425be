/*
 * Adds the return message, read from either the "retmsg" or the "retMsg" key. getRetMsg() returns
 * a non-empty "retmsg" value and otherwise the "retMsg" value, which may be null.
 */
package com.huawei.ott.vpe.response;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseMessageResponse extends BaseCodeResponse
{
    @JsonProperty("retmsg")
    private String retMsg;

    @JsonProperty("retMsg")
    private String returnMsg;

    public String getRetMsg()
    {
        return TextUtils.isEmpty(retMsg) ? returnMsg : retMsg;
    }

    /**
     * Sets only the field bound to "retmsg". Because that field wins when non-empty, a non-empty
     * argument becomes what getRetMsg() returns.
     */
    public void setRetMsg(String retMsg)
    {
        this.retMsg = retMsg;
    }
}
