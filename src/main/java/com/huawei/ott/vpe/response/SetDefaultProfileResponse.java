/*
 * Carries only the return code constants for setting a default profile; the code itself is read
 * through the inherited getRetCode.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class SetDefaultProfileResponse extends BaseCodeResponse
{
	/**
	 * These are strings compared with equals; -1 covers any exception not given its own code.
	 */
	public interface RetCode
	{
		/**
		 * 成功
		 */
		public final static String SUCCESS = "0";

		/**
		 * 参数有误
		 */
		public final static String ARG_WRONG = "83886081";

		/**
		 * 设备ID不存在
		 */
		public final static String DEVICE_UNEXIST = "85983243";

		/**
		 * 异常
		 */
		public final static String EXCEPTION = "-1";
	}
}
