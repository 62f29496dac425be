/*
 * Contract for starting a typed password check that returns a task id.
 */
package com.huawei.ott.module.mytv.control;

public interface CheckPasswordControllerInterface {
	public int checkPassWord(final String password, final String type);
	
}
