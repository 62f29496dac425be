package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class SessionExpiredResponse extends BaseCodeResponse implements Serializable
{
	/**
	 * Changing this value stops instances serialized under the old value from being read back.
	 */
	private static final long serialVersionUID = -4988252214068552317L;

	public interface RetCode
	{
		/**
		 * Session 超时
		 */
		public final static String SESSION_TIMEOUT = "-2";

		/**
		 * Session 注销
		 */
		public final static String SESSION_LOGOUT = "-3";
	}
	
	/**
	 * Sent in the errorCode field, not retCode, so checking retCode alone does not show an IP
	 * change.
	 */
	public interface ErrorCode{
		/**
		 * IP 变化导致 session 过期
		 */
		public final static String IP_CHANGE = "85983549";
	}

	/**
	 * Description for: retCode
	 */
	@JsonProperty( "desc" )
	private String description;

	@JsonProperty( "errorCode" )
	private String errorCode;
	
	/**
	 * To judge session is expired or not
	 * 
	 * @return true if session is expired
	 */
	public boolean isExpired()
	{
		// Only -2 and -3 count as expired; every other code, success included, gives false.
		return getRetCode().equals( RetCode.SESSION_TIMEOUT ) || getRetCode().equals( RetCode.SESSION_LOGOUT );
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @return the errorCode
	 */
	public String getErrorCode()
	{
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode( String errorCode )
	{
		this.errorCode = errorCode;
	}
}
