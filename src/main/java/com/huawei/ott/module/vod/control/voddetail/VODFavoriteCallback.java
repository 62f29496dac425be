/*
 * Receives the outcome of adding or deleting a favorite, or the VOD id when an exception occurred.
 */
package com.huawei.ott.module.vod.control.voddetail;

import com.huawei.ott.vpe.errorcode.ErrorMessage;

public interface VODFavoriteCallback {

	void onManageFavorException(String vodId);
	
	void manageFavorResult(VODDetailControllerInterface.VODFavorOP favorOP, boolean isSuccess, ErrorMessage errorMessage);

}
