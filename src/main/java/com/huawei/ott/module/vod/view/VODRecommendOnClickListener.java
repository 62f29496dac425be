/*
 * Callback told which VOD the user picked from the recommendations.
 */
package com.huawei.ott.module.vod.view;

import com.huawei.ott.vpe.vpenode.VOD;

public interface VODRecommendOnClickListener
{
    public void showRecommend(VOD vodItem);
}
