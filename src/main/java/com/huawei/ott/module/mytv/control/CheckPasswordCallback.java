/*
 * Receives the server's raw response to a password check.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.response.CheckPasswordResponse;

public interface CheckPasswordCallback {
	
	public void onCheckPasswordCode(CheckPasswordResponse response);

}
