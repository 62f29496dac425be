/*
 * Carries the reply to a profile deletion and adds no fields beyond those it inherits; RetCode
 * lists the result codes as strings, to be compared with equals.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class DelProfileResponse extends BaseCodeResponse{
	public interface RetCode {
		String SUCCESS="0";
		String ARG_WRONG="1";
		String SYSTEM_EXCEPTOIN="2";
		String CAN_NOT_DELETE_SELF="85983266";
		String OCS_FAIL="85983492";
		String ADMIN_OPERATE_ONLY="";
	}
}
