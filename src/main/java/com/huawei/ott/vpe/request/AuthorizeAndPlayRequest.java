/*
 * Carries the identifiers and time window for an authorize-and-play call. businessType and
 * contentType take values from the nested constant interfaces, while the rest are free-form
 * Strings the caller supplies. Unset fields are omitted from the JSON.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthorizeAndPlayRequest extends BaseRequest
{
	/**
	 * Examples of the codes: LIVETV is "2", CATCH_UP_TV "5", NPVR "8" and PREVIEW "12"; the
	 * sequence has no constants for "7", "9", "10" or "11".
	 */
	public interface BusinessType { String VOD = "1"; String LIVETV = "2"; String PPV = "3"; String TSTV = "4"; String CATCH_UP_TV = "5";String CPVR = "6"; String NPVR = "8"; String PREVIEW ="12";String IR = "13" ;}
	
	/**
	 * Each value equals its constant's name, so CHANNEL is sent as "CHANNEL".
	 */
	public interface ContentType { 
		String VOD = "VOD"; 
		String CHANNEL = "CHANNEL"; 
		String PROGRAM = "PROGRAM"; 
		String AUDIO_VOD = "AUDIO_VOD"; 
		String VIDEO_VOD = "VIDEO_VOD"; 
		String VIDEO_CHANNEL = "VIDEO_CHANNEL"; 
		String AUDIO_CHANNEL = "AUDIO_CHANNEL";
		String SUBJECT = "SUBJECT";
		String VAS = "VAS";
		String FILECAST_CHANNEL="FILECAST_CHANNEL";
	}

	@JsonProperty("categoryId")
	private String categoryId;
	@JsonProperty("contentType")
	private String contentType;
	@JsonProperty("mediaId")
	private String mediaId;
	@JsonProperty("businessType")
	private String businessType;
	@JsonProperty("ipqamSGId")
	private String ipqamSGId;
	@JsonProperty("pvrId")
	private String pvrId;
	/**
	 * beginTime and endTime pass through unchanged as Strings; no order between them is checked
	 * here.
	 */
	@JsonProperty("beginTime")
	private String beginTime;
	@JsonProperty("endTime")
	private String endTime;
	@JsonProperty("contentId")
	private String contentId;
	@JsonProperty("authContentId")
	private String authContentId;
	/**
	 * The key is "fatherVodId" with that casing, while the field and accessors use fatherVODId.
	 */
	@JsonProperty("fatherVodId")
	private String fatherVODId;
	
	public String getFatherVODId() {
		return fatherVODId;
	}


	public void setFatherVODId(String fatherVODId) {
		this.fatherVODId = fatherVODId;
	}


	public String getContentType() {
		return contentType;
	}


	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	public String getBusinessType() {
		return businessType;
	}


	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}


	public String getMediaId() {
		return mediaId;
	}


	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}


	public String getBeginTime() {
		return beginTime;
	}


	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}


	public String getEndTime() {
		return endTime;
	}


	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	public String getContentId() {
		return contentId;
	}


	public void setContentId(String contentId) {
		this.contentId = contentId;
	}


	public String getAuthContentId() {
		return authContentId;
	}


	public void setAuthContentId(String authContentId) {
		this.authContentId = authContentId;
	}


	public String getCategoryId() {
		return categoryId;
	}


	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}


	public String getIpqamSGId() {
		return ipqamSGId;
	}


	public void setIpqamSGId(String ipqamSGId) {
		this.ipqamSGId = ipqamSGId;
	}


	/**
	 * The key stays "pvrId"; the accessor names getPVRId and setPVRId have no effect on it.
	 */
	public String getPVRId() {
		return pvrId;
	}


	public void setPVRId(String pvrId) {
		this.pvrId = pvrId;
	}
}
