package com.huawei.ott.module.vod.constant;

/**
 * Callback through which the trailer passes an int player status to the VOD screen.
 */
public interface TrailerVODCallBack {
    /** <br>
     * function: user send position to VOD. <br> */
    public void sendTrailerPosition(int mediaPlayerStatus);
}
