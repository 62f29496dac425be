/*
 * Callback set for history queries and bookmark deletions, with separate methods for the standard
 * and tool box services. Query results arrive as lists of History. Failures arrive either as an
 * ErrorMessage built from a server return code or as an exception message with a return code.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.History;

import java.util.List;

public interface HistoryCallbackInterface {
	// Query history response.
	public void onQueryHistoryResponse(List<History> historyList);
	
	// Query tool box history response.
	public void onQueryToolBoxHistoryResponse(List<History> historyList);

	// Query history exception.
	public void onQueryHistoryException(String errorMessage, int returnCode);

	// Query toolBox exception.
	public void onQueryToolBoxHistoryException(String errorMessage, int returnCode);

	// Delete bookmark success.
	public void onDeleteBookmarkSuccess();

	/**
	 * Called when the server answers but reports a return code that is not a success.
	 */
	public void onDeleteBookmarkFailed(ErrorMessage errorMessage);

	public void onDeleteBookmarkException(String errorMessage, int returnCode);
	
	public void onDeleteToolBoxBookmarkException(String errorMessage, int returnCode);

	public void onDeleteToolBoxBookmarkFailed(ErrorMessage errorMessage);

	public void onDeleteToolBoxBookmarkSuccess();

}
