/*
 * Receives VOD detail results: the detail and its bookmark, a failure or exception, or the
 * remaining rental time.
 */
package com.huawei.ott.module.vod.control.voddetail;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Bookmark;
import com.huawei.ott.vpe.vpenode.VODDetail;

public interface VODDetailCallback {
    void showVODDetail(VODDetail vodDetail);

    void setVODBookmark(Bookmark bookmark);

    void onGetVODDetailFailed(ErrorMessage messagage);

    void onGetVODDetailException(String msg);

    /**
     * remaingTime is an hours:minutes string or null; subscriptionType is -1 when the response
     * carried no content entry.
     */
    void onGetVODRemaining(String remaingTime, int subscriptionType);
    
}
