package com.huawei.ott.vpe.exception;

/**
 * 
 * This class indicate that some exception is un-catched</br>
 * <br> such as some runtime exception, EPG return NULL response...
 * 
 */
public class UnhandleException extends RuntimeException
{

    private static final long serialVersionUID = -1674967178849195342L;

    /**
     * This exception is unchecked, so it can pass through methods that declare no exceptions.
     */
    public UnhandleException(Throwable cause)
    {
        super(cause);
    }

    public UnhandleException(String cause)
    {
        super(cause);
    }
}
