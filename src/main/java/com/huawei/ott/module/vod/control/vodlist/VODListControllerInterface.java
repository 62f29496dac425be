/*
 * Contract for asynchronous VOD list and filter queries; each returns the id of the started task.
 */
package com.huawei.ott.module.vod.control.vodlist;

import com.huawei.ott.vpe.request.VODListRequest;

public interface VODListControllerInterface {
    
    public int queryVODList(VODListRequest request, boolean isPullUp, int currentSelectedSort);

    public int queryVODFilter();

}
