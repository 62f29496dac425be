/*
 * Receives VOD list pages with their total count and sort, the filter options, or exception text
 * with a result code.
 */
package com.huawei.ott.module.vod.control.vodlist;

import com.huawei.ott.vpe.memnode.MEMVOD;
import com.huawei.ott.vpe.response.GetVODFilterResponse;

import java.util.List;

public interface VODListCallback {    
	
	public void showVODList(List<MEMVOD> memVodList, int countTotal, int currentSelectedSort);
	
	/**
	 * Same arguments as showVODList, used when the page was loaded by a pull-up.
	 */
	public void showVODList4PullUp(List<MEMVOD> memVodList, int countTotal, int currentSelectedSort);

	public void setVODFilterList(GetVODFilterResponse filterResponse);

    public void onQueryVODFilterException(String errorMessage, int resultCode);

    public void onQueryVODListException(String errorMessage, int resultCode);

}
