/*
 * Holds one end-user licence agreement record: its id, its validity and signing times, its version
 * and its file location, all kept as the raw strings from the JSON.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class EULAInfo extends BaseResponse{
	@JsonProperty("eulaId")
	private String eulaId;
	
	/**
	 * The times stay as unparsed strings; converting them to dates is left to whoever reads them.
	 */
	@JsonProperty("validTime")
	private String validTime;
	
	@JsonProperty("fileURL")
	private String fileURL;
	
	@JsonProperty("version")
	private String version;
	
	@JsonProperty("signedTime")
	private String signedTime;

	/**
	 * The accessor is spelled getEULAId, while the JSON key and the field are eulaId.
	 */
	public String getEULAId() {
		return eulaId;
	}
	public void setEULAId(String eulaId) {
		this.eulaId = eulaId;
	}
	public String getValidTime() {
		return validTime;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	public String getFileURL() {
		return fileURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getSignedTime() {
		return signedTime;
	}
	public void setSignedTime(String signedTime) {
		this.signedTime = signedTime;
	}
}
