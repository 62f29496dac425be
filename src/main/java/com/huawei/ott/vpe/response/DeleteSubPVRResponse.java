/*
 * Reply to deleting a sub-recording, adding only retCode: string result codes for success and for
 * argument, database, internal, user and missing-recording failures, compared with equals.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class DeleteSubPVRResponse extends BaseMessageResponse {
	public interface retCode {
		String SUCCESS= "0";
		String ARG_INCORRECT= "83886081";		
		String DB_ERROR= "83886082";
		String INNER_EXCEPTION = "87097345";
		String USER_DISASTER = "83886088";
		String USER_WRONG	= "85983233";
		String PVR_UNEXIST = "85983262";     
	}
}
