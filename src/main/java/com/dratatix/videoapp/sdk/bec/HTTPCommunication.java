/*
 * Shared front end for HTTP requests through CommunicationJNI. config stores the timeout and the
 * certificate check flag, then initialises the native client with the cookie path that
 * CommunicationJNI.loadLibrary set. post and get then send each request with those stored values,
 * and destroy releases the native resources.
 */
package com.dratatix.videoapp.sdk.bec;

import com.dratatix.videoapp.sdk.bec.Engine.CommunicationJNI;
import com.dratatix.videoapp.sdk.bec.Engine.HTTPResp;

/**
 * 
 *	HTTPCommunication是客户端请求bes的入口
 *  它的主要功能:
 *  	处理客户端的request
 */
public class HTTPCommunication {
	
	public static synchronized HTTPCommunication getInstance() {
		if (instance == null) {
			instance = new HTTPCommunication();
		}
		
		return instance;
	}
	
	/**
	 * 
	 * @param certPath
	 * @param timeout
	 * @param verifyCert
	 * @return 成功返回0, 否则返回非0值
	 */
	public int config(String certPath, int timeout, Boolean verifyCert) {
		// Both values are stored before httpInit runs, so they apply even if httpInit returns
		// nonzero.
		this.timeout = timeout;
		this.verifyCert = verifyCert;
		// The user agent is fixed to "OTT-Android". Config.COOKIE_FILE is read at call time, so
		// the communication libraries must already be loaded for it to hold the created file's
		// path.
		return CommunicationJNI.httpInit(certPath, Config.COOKIE_FILE, "OTT-Android");
	}
	
	/**
	 * 
	 * @param URL
	 * @param reqBody
	 * @return
	 */
	public HTTPResp post(String URL, String reqBody) {
		return sendRequest(timeout, verifyCert, URL, reqBody);
	}
	
	/**
	 * This goes through the same sendRequest call as post, with identical arguments.
	 */
	public HTTPResp get(String URL, String reqBody) {
		return sendRequest(timeout, verifyCert, URL, reqBody);
	}
	
	public int download(String URL, String saveFilePath) {
		return CommunicationJNI.httpDownload(URL, saveFilePath);
	}
	
	public void destroy() {
		CommunicationJNI.httpDestroy();
	}
	
	private HTTPResp sendRequest(int connTimeout, boolean verifyCert, String URL, String reqData) 
	{	
		HTTPResp response = CommunicationJNI.httpCall(connTimeout, verifyCert, URL, reqData);
		
		return response;
	}
	
	private static HTTPCommunication instance = null;
	
	/**
	 * Until config runs, requests go out with a timeout of 0 and certificate checking on.
	 */
	private int timeout = 0;
	private boolean verifyCert = true;
}
