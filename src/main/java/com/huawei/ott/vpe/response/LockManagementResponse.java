/*
 * Reply to a lock change; the result fields come from its parent, and ErrorCode lists the string
 * codes a failure can carry.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class LockManagementResponse  extends BaseErrorResponse{
	/**
	 * These are the same codes as the favourites reply, minus its database code; compare them with
	 * equals.
	 */
	public interface ErrorCode {
		String ARG_INCORRECT= "83886081";		
		String ACS_EXCEPTION= "87097345";
		String USER_UNEXIST= "85983233";
		String USER_DISATER= "83886088";
		String CONTENT_TYPE_ILLEGAL= "85983251";
		String CONTENT_UNEXIST= "85983252";
		String PERSONNAL_DATA_UP_LIMIT= "85983254";
	}
}
