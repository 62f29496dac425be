/*
 * Reply to deleting a recording, with no fields of its own; retCode lists the string codes the
 * reply can carry, from success to argument, database, timeout and lookup failures.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class DeletePVRResponse extends BaseMessageResponse{
	/**
	 * The codes are strings, so compare them with equals rather than ==.
	 */
	public interface retCode {
		String SUCCESS= "0";
		String ARG_INCORRECT= "83886081";		
		String DB_ERROR= "83886082";
		String COMMUNICATION_TIMEOUT= "87097346";
		String INNER_EXCEPTION = "87097345";
		String USER_WRONG	= "85983233";
		String CONTENT_UNEXIST = "85983252";
		String PVR_MODIFIED = "85983259" ;
		String PVR_DELETED	= "85983260";
		String PVR_UNEXIST  = "85983262";
		String DEVICE_ID_UNEXIST = "85983243"; 
	}
}
