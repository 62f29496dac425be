/*
 * Reads the return code from either of two JSON keys, "retCode" or "retcode". It normalises the
 * code to decimal so callers can compare it with decimal string constants, and isSuccess() builds
 * on that normalised value.
 */
package com.huawei.ott.vpe.response;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseCodeResponse extends BaseResponse
{
    public final static String SUCCESS = "0";

    @JsonProperty("retcode")
    private String returnCode;

    @JsonProperty("retCode")
    private String retCode;

    public String getRetCode()
    {
        // A non-empty retCode takes precedence, and otherwise returnCode is used. For example, a
        // null retCode with retcode "0x1A" gives "26", and both absent gives null.
        return TextUtils.isEmpty(retCode) ? hex2Decimal(returnCode) : hex2Decimal(retCode);
    }

    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }

    /**
     * Whether the return code is SUCCESS.
     */
    public boolean isSuccess()
    {
        // A null code makes this false. "0x0" becomes "0" and makes it true.
        return (SUCCESS.equals(getRetCode()));
    }

    // Converts a "0x"-prefixed hex code to its decimal form
    private String hex2Decimal(String hex)
    {
        if (!TextUtils.isEmpty(hex) && hex.toLowerCase(Locale.US).startsWith("0x"))
        {
            hex = hex.substring(2);
            // Input of "0x" alone, non-hex digits or a value beyond the long range throws
            // NumberFormatException. The exception propagates through getRetCode() and
            // isSuccess().
            return String.valueOf(Long.parseLong(hex, 16));
        }
        else
        {
            return hex;
        }
    }

}
