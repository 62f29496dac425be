/*
 * Listener notified, with no details, when a password check throws.
 */
package com.huawei.ott.module.mytv.control;

public interface CheckPasswordException {

	public void onException();
}
