/*
 * Reports a play event to the VPE service. playRecord logs its arguments, then executes a
 * BaseAsyncTask whose call copies the record type, channel, play type and next channel into a
 * PlayRecordRequest and sends it. The NullResponse is returned without further handling, and
 * exceptions are only logged.
 */
package com.huawei.ott.module.player.control;

import android.content.Context;

import com.huawei.ott.sdk.ottutil.android.DebugLog;
import com.huawei.ott.vpe.http.BaseAsyncTask;
import com.huawei.ott.vpe.http.VPEService;
import com.huawei.ott.vpe.request.PlayRecordRequest;
import com.huawei.ott.vpe.response.NullResponse;

public class PlayRecordController {
	
	protected static final String TAG = "PlayerRecordController";
	private VPEService service;
	private Context  context;
	
	public PlayRecordController(Context context){
		this.context = context;
		this.service = VPEService.getInstance();
	}
	
	public void playRecord(final int recordType,final String channel,final int playType,final String nextChannel){
		DebugLog.debug(TAG, "[playRecord] recordType = " + recordType 
				+ ", channel = " + channel + ", playType = " 
				+ playType + ", nextChannel =" + nextChannel);
		
		BaseAsyncTask<NullResponse> task = new BaseAsyncTask<NullResponse>(context){

			@Override
			public NullResponse call() {
				DebugLog.debug(TAG, "[playRecord] doPlayRecord->call");
				
				PlayRecordRequest request = new PlayRecordRequest();
				// Both integer arguments are sent as decimal strings; the concatenation here and
				// String.valueOf below give the same text.
				request.setRecordtype("" + recordType);
				request.setChannel(channel);
				request.setPlayType(String.valueOf(playType));
				request.setNextChannel(nextChannel);
				
				NullResponse response = service.playRecord(request);
							
				return response;
			}


			@Override
			protected void handleOnException(Exception e) {
				DebugLog.error(TAG, e);
			}
		};
		task.execute();
	
	}
}
