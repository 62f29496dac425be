/*
 * Prepares the HTTP native library and declares the native client calls. loadLibrary first creates
 * a cookie file under the app's files directory and stores its path in Config.COOKIE_FILE. It then
 * tries to load libHttpCommunication from the app data lib folder, /system/lib and the library
 * path in turn. HTTPCommunication passes that cookie path to httpInit, so loadLibrary must run
 * before configuring. Load failures here are not logged; only the -1 return reports them.
 */
package com.dratatix.videoapp.sdk.bec.Engine;

import android.content.Context;

import com.dratatix.videoapp.sdk.bec.Config;

import java.io.File;
import java.io.IOException;

public class CommunicationJNI {
private static final String TAG = "VideoAPPJNI";
	
	public static int loadLibrary(Context ctx) {
		boolean loadSuccess = false;
		
		//load from the app's data directory lib/
		String base_lib_path = ctx.getApplicationInfo().dataDir + "/lib";
		
		// This runs before any load attempt, so Config.COOKIE_FILE is set even when every location
		// later fails.
		createCookieFile(ctx);
		
		if (!loadSuccess) {
			try {
				System.load(base_lib_path + "/libHttpCommunication.so");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
			}
		}
		
		if (!loadSuccess) {
			try {
				System.load("/system/lib/libHttpCommunication.so");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
			}
		}

		if (!loadSuccess) {
			try {
				// This last fallback resolves the name against the system library path.
				System.loadLibrary("HttpCommunication");
				loadSuccess = true;
			} catch (Throwable t) {
				loadSuccess = false;
			}
		}
		
		// 0 on the first location that loads, -1 if none does.
		int ret = loadSuccess ? 0 : -1;
		return ret;
	}
	
	private static void createCookieFile(Context ctx) {
		File filesDir = ctx.getFilesDir();
		String filePath = filesDir.toString();
		File cookieFile = new File(filesDir, "cookie.txt");
		try 
		{
			// createNewFile leaves an existing file untouched, so cookies from earlier runs are
			// kept. An IOException is only printed, and the path below is still published.
			cookieFile.createNewFile();	
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The path is built from the same files directory as the File above, giving
		// <filesDir>/cookie.txt.
		Config.COOKIE_FILE = filePath + "/" + "cookie.txt";
	}
	
	public static native void setHttpMethod(int method);
	
	/**
	 * 初始化libcurl。参数caCertFile用于认证https服务器。
	 * 正常返回0
	 * @param caCertFile 证书文件路径
	 * @param cookieFile
	 * @param UA: User Agent
	 * @return 
	 */
	public static native int httpInit(String caCertFile, String cookieFile, String UA);
	
	/**
	 * 发起一个HTTP的调用。
	 * @param timeOut
	 * @param verifyCert
	 * @param URL 
	 * @param reqBody
	 * @return
	 */
	public static native HTTPResp httpCall(int timeOut, boolean verifyCert, String URL, String reqBody);

	/**
	 * 销毁httpCall占用的资源
	 */
	public static native void httpDestroy();
	
	public static native int httpDownload(String URL, String saveFilePath);
}
