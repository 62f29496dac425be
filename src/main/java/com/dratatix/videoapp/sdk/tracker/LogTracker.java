/*
 * Shared wrapper that forwards tracking calls one-to-one to TrackerJNI's native methods. init
 * hands the app credentials, subscriber and device IDs, tracker URL and two cache limits to native
 * code and returns its status. The event methods return nothing, so native failures are not
 * visible here. Every call needs the LogTracker library to be loaded first.
 */
package com.dratatix.videoapp.sdk.tracker;

import com.dratatix.videoapp.sdk.tracker.Engine.TrackerJNI;

public class LogTracker {	
	public static synchronized LogTracker getInstance() 
	{
		if (instance == null) {
			instance = new LogTracker();
		}	
		return instance;
	}
	
	public int init(String appID, String appPWD, String subscriberID,
						String deviceID,String trackerURL, int cacheSec,
							int cacheCnt)
	{
		// The native status is returned unchanged for the caller to check.
		int ret = TrackerJNI.nativeInitLogTracker(appID, appPWD, subscriberID, 
														deviceID, trackerURL, cacheSec, cacheCnt);	
		return ret;
	}
	
	public void browseContent(String contentCode, String businessType, 
								String genre, String castID)
	{
		TrackerJNI.nativeBrowseContent(contentCode, businessType, genre, castID);
	}
	public void viewContentDetail(String contentCode, String businessType,
									String source)
	{
		TrackerJNI.nativeViewContentDetail(contentCode, businessType, source);
	}
	public void searchContent(String keyword)
	{
		TrackerJNI.nativeSearchContent(keyword);
	}
	/**
	 * The timestamp strings are forwarded as given, with no formatting or checking in Java.
	 */
	public void browsePage(String epgTemplateID,String pageFrom,
							String pageDiv, String pageTo,
							String timestamp)
	{
		TrackerJNI.nativeBrowsePage(epgTemplateID, pageFrom, pageDiv, pageTo, timestamp);
	}
	public void commonEvent(String actionType, String label, String timestamp) 
	{
		TrackerJNI.nativeCommonEvent(actionType, label, timestamp);
	}
	
	/**
	 * Set on the first getInstance call and never cleared.
	 */
	private static LogTracker instance =null;
}
