/*
 * Gives callers an instance-style front end over BaseJNI's static native digest, encoding and
 * cipher functions. Every method forwards its arguments unchanged and returns the native result
 * without any checking in Java. The single instance holds no state, and its calls work only after
 * the base libraries have been loaded through LibraryManager.
 */
package com.dratatix.videoapp.sdk.base;

import com.dratatix.videoapp.sdk.base.Engine.BaseJNI;

public class VideoAPP {
	
	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized VideoAPP getInstance() {
		if (instance == null) {
			instance = new VideoAPP();
		}
		
		return instance;
	}
	
	/**
	 * type is passed through as BaseJNI's inputFrom argument.
	 */
	public int getCrc32Digest(String data, int type) {
		return BaseJNI.getCrc32Digest(data, type);
	}
	
	public String getMd5Digest(String data) {
		return BaseJNI.getMd5Digest(data);
	}
	
	public String getMd5HmacDigest(String data, String key) {
		return BaseJNI.getMd5HmacDigest(data, key);
	}
	
	public String getSha1Digest(String data) {
		return BaseJNI.getSha1Digest(data);
	}
	
	public String getSha1HmacDigest(String data, String key) {
		return BaseJNI.getSha1HmacDigest(data, key);
	}
	
	public String getSha256Digest(String data) {
		return BaseJNI.getSha256Digest(data);
	}
	
	public String getSha256HmacDigest(String data, String key) {
		return BaseJNI.getSha256HmacDigest(data, key);
	}
	
	public String base16Encode(String data) {
		return BaseJNI.base16Encode(data);
	}
	
	public String base16Decode(String data) {
		return BaseJNI.base16Decode(data);
	}
	
	public String base32Encode(String data) {
		return BaseJNI.base32Encode(data);
	}
	
	public String base32Decode(String data) {
		return BaseJNI.base32Decode(data);
	}
	
	public String base64Encode(String data) {
		return BaseJNI.base64Encode(data);
	}
	
	public String base64Decode(String data) {
		return BaseJNI.base64Decode(data);
	}
	
	/**
	 * mode, key and iv are not validated here, so null or malformed values reach native code
	 * exactly as given.
	 */
	public String desEncrypt(int mode, String data, String key, String iv) {
		return BaseJNI.desEncrypt(mode, data, key, iv);
	}
	
	public String desDecrypt(int mode, String data, String key, String iv) {
		return BaseJNI.desDecrypt(mode, data, key, iv);
	}

	/**
	 * The AES pair forwards the same four arguments in the same order as the DES pair.
	 */
	public String aesEncrypt(int mode, String data, String key, String iv) {
		return BaseJNI.aesEncrypt(mode, data, key, iv);
	}
	
	public String aesDecrypt(int mode, String data, String key, String iv) {
		return BaseJNI.aesDecrypt(mode, data, key, iv);
	}
	
	/**
	 * The password goes to native code as a String, while the salt goes as raw bytes.
	 */
	public byte[] getPBKDF2Digest(String pass, byte[] salt) {
		return BaseJNI.getPBKDF2Digest(pass, salt);
	}
	
	/**
	 * Set on the first getInstance call and never cleared.
	 */
	private static VideoAPP instance = null;
}
