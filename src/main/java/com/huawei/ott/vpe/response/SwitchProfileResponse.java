package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson binds the private fields directly and skips unknown keys.
 */
@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class SwitchProfileResponse extends BaseMessageResponse
{
	/**
	 * The short codes "1", "2" and "5" share one set with the long ones and are matched as
	 * strings. PROFILE_PAUSED has the same value as SubscribeAndPlayResponse.USER_PAUSE.
	 */
	public interface retCode
	{
		/**
		 * success
		 */
		public final static String SUCCESS = "0";

		/**
		 * Illegal args
		 */
		public final static String ILLEGAL_ARGS = "1";

		/**
		 * System exception
		 */
		public final static String SYSTEM_EXCEPTION = "2";

		/**
		 * Password is not correct
		 */
		public final static String PASSWORD_INCORRECT = "5";

		/**
		 * Profile is paused
		 */
		public final static String PROFILE_PAUSED = "33619970";

		/**
		 * User non-existent
		 */
		public final static String USER_NON_EXISTENT = "85983269";

		/**
		 * Forbidden terminal type
		 */
		public final static String FORBIDED_TERMINAL_TYPE_ = "85983391";
	}

	/**
	 * Default profile ID
	 */
	@JsonProperty( "defaultProfileID" )
	private String defaultProfileId;

	/**
	 * User token
	 */
	@JsonProperty( "userToken" )
	private String userToken;

	/**
	 * @return the defaultProfileId
	 */
	public String getDefaultProfileId()
	{
		// Read from "defaultProfileID" with an upper-case ID; null when absent.
		return defaultProfileId;
	}

	/**
	 * @param defaultProfileId
	 *            the defaultProfileId to set
	 */
	public void setDefaultProfileId( String defaultProfileId )
	{
		this.defaultProfileId = defaultProfileId;
	}

	/**
	 * @param userToken
	 *            the userToken to set
	 */
	public void setUserToken( String userToken )
	{
		this.userToken = userToken;
	}

	/**
	 * @return the userToken
	 */
	public String getUserToken()
	{
		// Null unless the reply carried "userToken".
		return userToken;
	}
}
