/*
 * Lists the content kinds a node can have. No custom value is declared, so Jackson reads and
 * writes each constant by its exact name.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * <p>Description: the type of content for MEMContentType</p>
 */
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum MEMContentType {
	SUBJECT,
	
	VOD,
	
	AUDIO_VOD,
	VIDEO_VOD,
	TELEPLAY_VOD,
	CREDIT_VOD,

	CHANNEL,

	AUDIO_CHANNEL,
	VIDEO_CHANNEL,
	WEB_CHANNEL,

	MIX, VAS,
	
	PROGRAM,
	
	TVOD,

	/**
	 * The name is used as it stands, so JSON must carry this exact spelling to match it.
	 */
	UNKOWN
	
}
