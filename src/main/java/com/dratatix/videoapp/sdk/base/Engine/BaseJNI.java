/*
 * Loads the base native libraries and exposes the digest, encoding and cipher functions they
 * provide as static native methods. loadLibrary tries three locations in turn: the app data
 * directory's lib folder, then /system/lib, then the system library path by name. It stops at the
 * first location where all three libraries load and logs each failed attempt. Calling any native
 * method before a successful load makes the JVM throw UnsatisfiedLinkError.
 */
package com.dratatix.videoapp.sdk.base.Engine;

import android.content.Context;

import com.dratatix.videoapp.sdk.util.LogUtils;

public class BaseJNI {
	
	public static int loadLibrary(Context ctx) {
		boolean loadSuccess = false;
		
		//load from the app's data directory lib/
		String base_lib_path = ctx.getApplicationInfo().dataDir + "/lib";
		if (!loadSuccess) {
			try {
				// The three libraries load in this fixed order. If a later one throws, the earlier
				// ones from this attempt stay loaded while the next location is tried.
				System.load(base_lib_path + "/libcurl.so");
				System.load(base_lib_path + "/libdmpbase.so");
				System.load(base_lib_path + "/libVideoAPPBase.so");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
				LogUtils.e(TAG, "error when load library", t);
			}
		}
		
		//load from /system/lib
		if (!loadSuccess) {
			try {
				System.load("/system/lib/libcurl.so");
				System.load("/system/lib/libdmpbase.so");
				System.load("/system/lib/libVideoAPPBase.so");
				loadSuccess = true;	
			} catch (Throwable t) {
				loadSuccess = false;
				LogUtils.e(TAG, "error when load library", t);
			}
		}
		
		//load from LD_LIBRARY_PATH
		if (!loadSuccess) {
			try {
				// loadLibrary maps the short name to a platform file name, so on Android "curl"
				// becomes libcurl.so.
				System.loadLibrary("curl");
				System.loadLibrary("dmpbase");
				System.loadLibrary("VideoAPPBase");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
				LogUtils.e(TAG, "error when load library", t);
			}
		}
		
		// 0 means one location succeeded; -1 means all three failed.
		int ret = loadSuccess ? 0 : -1;
		return ret;
	}
	
	public static native int getCrc32Digest(String input, int inputFrom);
	public static native String getMd5Digest(String input);
	public static native String getMd5HmacDigest(String input, String key);
	
	public static native String getSha1Digest(String input);
	public static native String getSha1HmacDigest(String input, String key);
	
	public static native String getSha256Digest(String input);
	public static native String getSha256HmacDigest(String input, String key);
	
	public static native String base16Encode(String input);
	public static native String base16Decode(String input);
	public static native String base32Encode(String input);
	public static native String base32Decode(String input);
	public static native String base64Encode(String input);
	public static native String base64Decode(String input);

	public static native String desEncrypt(int mode, String data, String key, String iv);
	public static native String desDecrypt(int mode, String data, String key, String iv);
	
	public static native String aesEncrypt(int mode, String data, String key, String iv);
	public static native String aesDecrypt(int mode, String data, String key, String iv);
	
	/**
	 * Unlike the other functions, this one takes the salt as raw bytes and returns a byte array
	 * rather than a String.
	 */
	public static native byte[] getPBKDF2Digest(String pass, byte[] salt);
	
	private static final String TAG = "BaseJNI";
}
