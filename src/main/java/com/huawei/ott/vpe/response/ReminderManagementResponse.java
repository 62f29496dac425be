/*
 * Declares the return code strings a reminder management reply can carry. The class adds no fields
 * to BaseMessageResponse and only groups the codes as constants in a nested interface.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class ReminderManagementResponse extends BaseMessageResponse
{
	/**
	 * Codes are strings, so compare them with equals against the reply's code rather than parsing
	 * them as numbers; -1 is the catch-all for errors that have no code of their own.
	 */
	public interface retCode
	{
		/**
		 * Success
		 */
		public final static String SUCCESS = "0";

		/**
		 * 其他未定义错误
		 */
		public final static String OTHER_INCORRECT = "-1";

		/**
		 * reminderType非法
		 */
		public final static String REMINDER_TYPE_ILLEGAL = "3003";

		/**
		 * contentId为空
		 */
		public final static String CONTENT_ID_ILLEGAL = "3001";

		/**
		 * contentType非法
		 */
		public final static String CONTENT_TYPE_ILLEGAL = "3002";

		/**
		 * 提醒数量超过上限
		 */
		public final static String REMINDER_UP_LIMIT = "85983254";

		/**
		 * 唯一标识已存在，即提醒已存在
		 */
		public final static String REMINDER_EXISTED = "85983283";

		/**
		 * actionType不存在
		 */
		public final static String ACTION_TYPE_UNEXIST = "1099";

		/**
		 * 超过提醒时间限制
		 */
		public final static String REMIND_TIME_OUT_DATE = "85983284";

		/**
		 * 调用外部接口失败
		 */
		public final static String EXTERNAL_EXCEPTION = "87097345";
	}
}
