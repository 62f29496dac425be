/*
 * Lists the return code strings a device replacement reply may carry. The class adds no fields of
 * its own to BaseMessageResponse.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class ReplaceDeviceResponse extends BaseMessageResponse
{
	/**
	 * Each value is a string compared with equals. The value 87097345 also appears as
	 * EXTERNAL_EXCEPTION in ReminderManagementResponse, so the code alone does not tell which
	 * reply it came from; -1 covers errors with no code of their own.
	 */
	public interface RetCode
	{
		/**
		 * 操作成功
		 */
		public final static String SUCCESS = "0";

		/**
		 * 更换设备过于频繁
		 */
		public final static String REPLACE_DEVICE_TOO_QUICK = "85983553";

		/**
		 * subscriberId和session中用户信息不一致
		 */
		public final static String SUBSCRIBER_ID_INCONSISTENT_WITH_SESSION = "85983406";

		/**
		 * 当前用户无权限
		 */
		public final static String USER_NO_PERMISSION = "85983514";

		/**
		 * 超过设备登录次数限制
		 */
		public final static String DEVICE_LOGIN_TIME_UP_LIMIT = "85983272";

		/**
		 * 超过设备解绑时间限制
		 */
		public final static String DEVICE_UNBIND_UP_LIMIT = "85983300";

		/**
		 * 其他未定义错误
		 */
		public final static String UNKNOWN_EXCEPTION = "-1";

		/**
		 * 参数有误
		 */
		public final static String ARG_WRONG = "83886081";

		/**
		 * 内部发生灾难，通常是数据库连接失败
		 */
		public final static String EPG_DISASTER = "83886088";

		/**
		 * Auth接口调用异常
		 */
		public final static String ACS_FAILED = "87097345";

		/**
		 * UMS接口调用失败
		 */
		public final static String UMS_FAILED = "87031808";
	}
}
