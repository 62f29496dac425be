/*
 * Sends one playback bookmark to the VPE service, built from a position in milliseconds, a content
 * id, an optional sub-content id and a bookmark type. The constructor keeps the context and the
 * service singleton. addBookmark logs its arguments, then wraps the request in an anonymous
 * BaseAsyncTask and executes it. The task's call builds and sends the request, onSuccess
 * broadcasts a history-management intent when the response reports success, and handleOnException
 * only logs.
 */
package com.huawei.ott.module.player.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ott.OTTApplication;
import com.huawei.ott.composite.player.bean.PlayerConstant;
import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.memnode.MEMUserBookmark;
import com.huawei.ott.vpe.request.AddBookmarkRequest;
import com.huawei.ott.vpe.response.AddBookmarkResponse;

import java.util.ArrayList;
import java.util.List;

public class BookMarkController {
	
	protected static final String TAG = "BookMarkController";
	private VPEService service;
	private Context  context;
	
	public BookMarkController(Context context){
		this.context = context;
		this.service = VPEService.getInstance();
	}
	
	public void addBookmark(final int progress,final String contentId, final String subContenId,final int bookMarkType){
		DebugLog.debug(TAG, "[addBookmark] progress = " + progress 
				+ ", contentId = " + contentId + ", subContenId = " 
				+ subContenId + ", bookMarkType =" + bookMarkType);
		
		BaseAsyncTask<AddBookmarkResponse> task = new BaseAsyncTask<AddBookmarkResponse>(context) {

			@Override
			public AddBookmarkResponse call() {
				DebugLog.debug(TAG, "[addBookmark] addBookmark->call");
				AddBookmarkRequest request = new AddBookmarkRequest();
				// Integer division by 1000 drops the remainder, so a progress of 65432 is sent as
				// "65" and any progress under 1000 is sent as "0".
				MEMUserBookmark userBookmark=new MEMUserBookmark(String.valueOf(bookMarkType), contentId, String.valueOf(progress/1000));
				
				// TextUtils.isEmpty is true for both null and "", so the sub-content id and
				// sub-bookmark type are attached only for a real sub-content id.
				if(!TextUtils.isEmpty(subContenId)){
					userBookmark.setSubContenId(subContenId);
					userBookmark.setSubBookmarkType(String.valueOf(bookMarkType));
				}
				
				// The static SEASON_ID is read when call runs, not when addBookmark is invoked.
				// When it is non-empty, the season id becomes the content id and the passed
				// contentId moves into the season field.
				if(!TextUtils.isEmpty(PlayerConstant.SEASON_ID)) {
					userBookmark.setContentId(PlayerConstant.SEASON_ID);
					userBookmark.setSeasonId(contentId);
				}
				List<MEMUserBookmark> list = new ArrayList<MEMUserBookmark>();
				list.add(userBookmark);
				
				request.setBookmarkList(list);
				AddBookmarkResponse response = service.addBookmark(request);
				
				return response;
			}
			
			@Override
			protected void onSuccess(AddBookmarkResponse response){
				// The broadcast is sent only for a non-null response that reports success; failed
				// responses end silently here.
				if (response != null && response.isSuccess()) {
					Intent i = new Intent("com.huawei.ott.history.management");
					OTTApplication.getContext().sendBroadcast(i);
				}
			}
			
			@Override
			protected void handleOnException(Exception e) {
				DebugLog.error(TAG, e);
			}
		};
		task.execute();
	
	}
}
