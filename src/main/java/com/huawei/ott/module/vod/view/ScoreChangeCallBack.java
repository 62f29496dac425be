/*
 * Callback for reporting a score value and whether loading is in progress.
 */
package com.huawei.ott.module.vod.view;

public interface ScoreChangeCallBack
{
    public void setScore(String score);
    
    public void setLoading(boolean isLoading);
}
