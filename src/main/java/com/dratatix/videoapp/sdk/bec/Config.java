package com.dratatix.videoapp.sdk.bec;

/**
 * Settings shared by the communication engine.
 */
public class Config {
	/**
	 * Path of the cookie file, set by CommunicationJNI.loadLibrary.
	 */
	public static String COOKIE_FILE;
}
