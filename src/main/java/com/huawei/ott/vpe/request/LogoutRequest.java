/*
 * Builds a logout request whose only field, type, decides whether the session is released. The
 * no-argument constructor defaults type to Type.LOGOUT, which is "0".
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 类描述: 注销请求类
 *
 */
public class LogoutRequest extends BaseRequest
{
    /**
     * 登出类型 0 logout 1 exit,默认0 若logout，则释放相关的session 若exit，则不释放相关的session
     */
    @JsonProperty(value = "type")
    private String type;
    
    public LogoutRequest()
    {
        this(Type.LOGOUT);
    }
    
    /**
     * Takes the code as given, so passing null leaves type null instead of falling back to LOGOUT.
     */
    public LogoutRequest(String logoutType)
    {
        type = logoutType;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        this.type = value;
    }

    public interface Type
    {
        /**
         * 释放相关的session
         */
        String LOGOUT = "0";

        /**
         * 不释放相关的session
         */
        String EXIT = "1";
    }
}
