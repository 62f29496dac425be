/*
 * Maps a player error category plus an underlying code into the numeric error codes the player
 * reports. transform picks a fixed 1070xx code for most categories. For category 105 it turns the
 * HTTP status in oldCode into 107000 plus that status, and for category 107 it maps certificate
 * and key failures into the 1054xx range. Callers reach it through the lazily created singleton
 * from getInstance.
 */
package com.huawei.ott.composite.player.util;

import java.net.HttpURLConnection;

public class PlayerErrorCode
{
    /**
     * Holds the single instance; getInstance is synchronized so concurrent first calls cannot
     * create two.
     */
    private static PlayerErrorCode errorCode = null;

    /**
     * 连接VCAS服务器失败
     */
    public static final int CONNECT_VCAS_FAIL = 1;

    /**
     * CA通用错误
     */
    public static final int CA_GENERAL_ERROR = 2;

    /**
     * 获取DAC key失败
     */
    public static final int GET_KEY_FAIL_27 = 27;

    /**
     * Maps to the same result as code 27 rather than having its own value.
     */
    public static final int GET_KEY_FAIL_35 = 35;

    /**
     * VCAS 证书过期
     */
    public static final int CLIENT_CERTIFICATE_EXPIRED = 33;

    /**
     * 密钥解密错误
     */
    public static final int KEY_DECODE_FAIL = 12289;

    /**
     * Fallback for any HTTP status that transformHttpError has no explicit case for.
     */
    public static final int HTTP_TEMPORARILY_UNAVAILABLE = 107000;

    public static final int HTTP_CONTENT_NOT_FOUND = 107404;

    // bad request 没权限
    public static final int HTTP_BAD = 107400;

    public static final int HTTP_FORBIDDEN = 107403;

    public static final int HTTP_INTERNAL_SERVER_ERROR = 107500;

    public static final int HTTP_SERVICE_UNAVAILABLE = 107503;

    public static synchronized PlayerErrorCode getInstance()
    {
        if (null == errorCode)
        {
            errorCode = new PlayerErrorCode();
        }
        return errorCode;
    }

    private PlayerErrorCode()
    {
    }

    /**
     * codeId selects the category, and oldCode is read only for categories 105 and 107; unlisted
     * categories, including 110, yield 107009. Example: transform(105, 404) gives 107404,
     * transform(105, 302) gives 107000, and transform(107, 35) gives 105403.
     */
    public int transform(int codeId, int oldCode)
    {
        int errorcode = 0;
        switch (codeId)
        {
        // VCAS/DAC通用错误
            case 104:
                errorcode = 107001;
                break;
            // VCAS/DAC 资源异常
            case 101:
                errorcode = 107004;
                break;
            // VCAS/DAC 机顶盒或服务器异常
            case 105:
                errorcode = transformHttpError(oldCode);
                break;
            // 创建鉴权或计费服务失败
            case 106:
                errorcode = 107006;
                break;
            // 证书错误
            case 107:
                errorcode = transformCertificationError(oldCode);
                break;
            // 参数错误
            case 108:
                errorcode = 107007;
                break;
            // 安全错误
            case 109:
                errorcode = 107008;
                break;
            // 不支持的请求
            case 102:
                errorcode = 107005;
                break;
            case 111:
                errorcode = 107011;
                break;
            case 103:
                errorcode = 107002;
                break;
            case 100:
                errorcode = 107003;
                break;
            default:
                errorcode = 107009;
                break;
        }
        return errorcode;
    }

    // 证书错误按照老的错误码映射规则
    private int transformCertificationError(int oldCode)
    {
        // Each key or certificate code maps to its own 1054xx value; codes 27 and 35 share 105403,
        // and any other code becomes 105401.
        int errorcode = 0;
        switch (oldCode)
        {
            case CONNECT_VCAS_FAIL:
                errorcode = 105405;
                break;
            case GET_KEY_FAIL_27:
            case GET_KEY_FAIL_35:
                errorcode = 105403;
                break;
            case CLIENT_CERTIFICATE_EXPIRED:
                errorcode = 105402;
                break;
            case KEY_DECODE_FAIL:
                errorcode = 105404;
                break;
            default:
                errorcode = 105401;
                break;
        }
        return errorcode;
    }

    // http错误
    private static int transformHttpError(int oldCODE)
    {
        // Known statuses become 107000 plus the status, so 503 gives 107503; the method is static
        // because it reads no instance state.
        int errorcode = 0;
        switch (oldCODE)
        {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                errorcode = HTTP_BAD;
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                errorcode = HTTP_FORBIDDEN;
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                errorcode = HTTP_CONTENT_NOT_FOUND;
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                errorcode = HTTP_INTERNAL_SERVER_ERROR;
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                errorcode = HTTP_SERVICE_UNAVAILABLE;
                break;
            default:
                errorcode = HTTP_TEMPORARILY_UNAVAILABLE;
                break;
        }
        return errorcode;
    }
}
