package com.huawei.ott.vpe.exception;

/**
 * 
 * This class indicates that client side generate an exception, such exception
 * generate from client itself, like IOException, JsonMappingException....</br>
 * <br> or generated from EPG server, like EPG return NULL or a error response.
 */
public class HuaweiClientException extends RuntimeException
{
    
    private static final long serialVersionUID = -6467441067173371713L;

    /**
     * BaseAsyncTask handles this type in its own branch: it calls handleOnException, then removes
     * the task from the pool.
     */
    public HuaweiClientException(Throwable cause)
    {
        super(cause);
    }
}
