/*
 * Contract for querying history and deleting a bookmark, with results delivered through callbacks.
 */
package com.huawei.ott.module.mytv.control;

public interface HistoryControllerInterface {
	public void queryHistory(String pictureSize);

	public void deleteBookmark(String bookmarkType, String contentId);
}
