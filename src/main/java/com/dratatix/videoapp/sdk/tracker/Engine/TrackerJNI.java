/*
 * Loads the LogTracker native library and declares the native calls that record user activity
 * events. loadLibrary tries the app data lib folder, then /system/lib, then the library path by
 * name. It stops at the first success and returns 0, or returns -1 without logging if all three
 * fail. Only the init call reports a status; the event methods return nothing.
 */
package com.dratatix.videoapp.sdk.tracker.Engine;

import android.content.Context;

public class TrackerJNI 
{			
	
	public static int loadLibrary(Context ctx) 
	{
		boolean loadSuccess = false;
		
		//load from the app's data directory lib/
		String base_lib_path = ctx.getApplicationInfo().dataDir + "/lib";
		if (!loadSuccess) {
			try {
				System.load(base_lib_path + "/libLogTracker.so");
				loadSuccess = true;
			} catch (Throwable t) {
				// Throwable is caught because a failed load raises UnsatisfiedLinkError, an Error.
				loadSuccess = false;
			}
		}
		
		//load from /system/lib
		if (!loadSuccess) {
			try {
				System.load("/system/lib/libLogTracker.so");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
			}
		}

		//load from LD_LIBRARY_PATH
		if (!loadSuccess) {
			try {
				System.loadLibrary("LogTracker");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
			}
		}
	
		// LibraryManager turns the -1 into a LoadLibraryException.
		int ret = loadSuccess ? 0 : -1;
		return ret;
	}
	
	//---------------------------LogTracker-------------------------------
	public static native int nativeInitLogTracker(String appID, String appPWD, String subscriberID,
														String deviceID,String trackerURL, int cacheSec,
															int cacheCnt);
	public static native void nativeBrowseContent(String contentCode, String businessType, 
													String genre, String castID);
	public static native void nativeViewContentDetail(String contentCode, String businessType,
														String source);
	public static native void nativeSearchContent(String keyword);
	/**
	 * The timestamp is passed as a String, so its format is left entirely to the caller.
	 */
	public static native void nativeBrowsePage(String epgTemplateID,String pageFrom,
	 													String pageDiv, String pageTo,
	 													String timestamp);
	public static native void nativeCommonEvent(String actionType, String label, String timestamp);
}
