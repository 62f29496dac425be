/*
 * Plain holder with no setters or constructor, so Java code can only read the two fields, and
 * toString shows the code but never the body.
 */
package com.dratatix.videoapp.sdk.bec.Engine;

/**
 * Result of CommunicationJNI.httpCall, filled by the native code: the curl result code and the body.
 */
public class HTTPResp {
	private int httpCode;
	private String resp;

	public int getHttpCode() {
		return httpCode;
	}

	public String getResp() {
		return resp;
	}

	@Override
	public String toString() {
		return "HTTPResp[" + httpCode + "]";
	}
}
