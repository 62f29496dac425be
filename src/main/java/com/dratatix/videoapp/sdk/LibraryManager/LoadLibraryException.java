/*
 * Checked exception whose message carries only the numeric code it is built with; no cause or
 * other detail is kept.
 */
package com.dratatix.videoapp.sdk.LibraryManager;

/**
 * Thrown by LibraryManager when a group of native libraries can't be loaded.
 */
public class LoadLibraryException extends Exception {
	private static final long serialVersionUID = 1L;

	public LoadLibraryException(int code) {
		super("native libraries not loaded, code " + code);
	}
}
