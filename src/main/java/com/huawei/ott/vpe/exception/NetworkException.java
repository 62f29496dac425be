/*
 * Unchecked exception for network failures that keeps its own message field, returned by
 * getMessage, so it can carry either a cause's text or one of the client's custom code strings.
 * Equality and hash code depend only on that message, so two instances with the same code compare
 * equal.
 */
package com.huawei.ott.vpe.exception;

import android.text.TextUtils;

/**
 * 
 * This class indicate that network not good </br>
 * <br> such as some connection time out exception, SocketException...
 * 
 */
public class NetworkException extends RuntimeException
{

    private static final long serialVersionUID = 2211889052875854944L;

    private final String      message;

    public NetworkException(Throwable cause)
    {
        super(cause);
        this.message = cause.getMessage();
    }

    public NetworkException(String message)
    {
        this.message = message;
    }

    public NetworkException(Throwable cause, String message)
    {
        super(cause);
        this.message = message;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;
        if (null != o && o instanceof NetworkException)
        {
            NetworkException t = (NetworkException) o;
            result = TextUtils.equals(this.message, t.getMessage());
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // Null and empty messages both hash to 0, which stays consistent with equals, where
        // TextUtils.equals treats two null messages as equal.
        return TextUtils.isEmpty(message) ? 0 : message.hashCode();
    }

}
