/*
 * Reply to a favourites change, where retCode gives the overall outcome and ErrorCode gives the
 * string codes that explain a failure.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class FavoriteManagementResponse extends BaseErrorResponse{
	public interface retCode {
		String SUCCESS = "0";
		String FAIL = "-1";
	}
	 
	/**
	 * These codes are separate from retCode's SUCCESS and FAIL; compare them as strings with
	 * equals.
	 */
	public interface ErrorCode {
		String ARG_INCORRECT= "83886081";		
		String DB_EXCEPTION= "83886082";
		String ACS_EXCEPTION= "87097345";
		String USER_UNEXIST= "85983233";
		String USER_DISATER= "83886088";
		String CONTENT_TYPE_ILLEGAL= "85983251";
		String CONTENT_UNEXIST= "85983252";
		String PERSONNAL_DATA_UP_LIMIT= "85983254";
	}
}
