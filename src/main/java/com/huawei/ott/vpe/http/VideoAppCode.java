/*
 * Holds the numeric result codes the HTTP clients compare against, plus a table of SSL error codes
 * with a readable message for each one, used to classify and describe TLS failures.
 */
package com.huawei.ott.vpe.http;

import java.util.HashMap;

public class VideoAppCode {

	public static final int HTTP_TIME_OUT = 15;
	public static final int CURL_OK = 200;
	public static final int CURLE_COULDNT_CONNECT = 7;
	public static final int CURLE_COULDNT_CONNECT_TWO = 6;
	public static final int CURLE_OPERATION_TIMEDOUT = 28;

	/**
	 * The set of keys in this table defines which codes isSSLCode accepts. Adding an entry here
	 * moves that code into the H902 branch of VideoAppClient.post.
	 */
	private final static HashMap<Integer, String> httpsCodeMap = new HashMap<Integer, String>();
	static{
		httpsCodeMap.put(51, "CURLE_PEER_FAILED_VERIFICATION: peer's certificate or fingerprint  wasn't verified fine");
		httpsCodeMap.put(54, "CURLE_SSL_ENGINE_SETFAILED: can not set SSL crypto engine as default");
		httpsCodeMap.put(58, "CURLE_SSL_CERTPROBLEM: problem with the local certificate");
		httpsCodeMap.put(59, "CURLE_SSL_CIPHER: couldn't use specified cipher");
		httpsCodeMap.put(60, "CURLE_SSL_CACERT: problem with the CA cert (path?)");
		httpsCodeMap.put(77, "CURLE_SSL_CACERT_BADFILE: could not load CACERT file, missing or wrong format");	
	}

	public static boolean isSSLCode(int code) {
		return httpsCodeMap.containsKey(code);
	}

	public static String getSSLInfo(int code) {
		if (httpsCodeMap.containsKey(code)) {
			// For example, code 60 gives "SSL certify error, Code = 60, CURL info = " followed by
			// its table text.
			return "SSL certify error, Code = " + code + ", CURL info = " + httpsCodeMap.get(code);
		} else {
			return code + "is not a https error code";
		}
	}

}
