/*
 * Password check result built on BaseErrorResponse. It has two groups of string constants: RetCode
 * for the check outcome and ErrorCode for failures.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPasswordResponse extends BaseErrorResponse {

	/**
	 * Here "0" means the password is right, the same value other classes use for SUCCESS, and "1"
	 * means it is wrong.
	 */
	public interface RetCode {
		public static final String PASSWORD_WRONG = "1";
		public static final String PASSWORD_RIGHT = "0";
	}

	public interface ErrorCode {
		/**
		 * 参数错误
		 */
		public static final String ARG_WRONG = "83886081";
		/**
		 * 数据库异常
		 */
		public static final String DB_EXCEPTION = "83886082";
		/**
		 * uservice异常
		 */
		public static final String ACS_EXCEPTION = "87097345";
	}

}
