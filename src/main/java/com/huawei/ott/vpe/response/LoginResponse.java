/*
 * Holds what a login returns: an encrypted token and its encryption type, a platform code, EPG
 * addresses over HTTP and HTTPS, a root certificate location, upgrade addresses for IPTV and OTT,
 * a version and a result code. Jackson fills the private fields declared below the accessors from
 * their JSON keys, so the getter names do not show the wire names. Unknown keys are ignored.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class LoginResponse  extends BaseResponse {
	
	public String getEncryptToken() {
		return encryptToken;
	}

	public void setEncryptToken(String encryptToken) {
		this.encryptToken = encryptToken;
	}

	public String getEncryptionType() {
		return encryptionType;
	}

	public void setEncryptionType(String encryptionType) {
		this.encryptionType = encryptionType;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public String getEpgURL() {
		return epgURL;
	}

	public void setEpgURL(String epgURL) {
		this.epgURL = epgURL;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEpgHTTPSURL() {
		return epgHTTPSURL;
	}

	public void setEpgHTTPSURL(String epgHTTPSURL) {
		this.epgHTTPSURL = epgHTTPSURL;
	}

	public String getRootCerAddr() {
		return rootCerAddr;
	}

	public void setRootCerAddr(String rootCerAddr) {
		this.rootCerAddr = rootCerAddr;
	}

	public String getRootCerPath() {
		return rootCerPath;
	}

	public void setRootCerPath(String rootCerPath) {
		this.rootCerPath = rootCerPath;
	}

	public String getUpgAddr4IPTV() {
		return upgAddr4IPTV;
	}

	public void setUpgAddr4IPTV(String upgAddr4IPTV) {
		this.upgAddr4IPTV = upgAddr4IPTV;
	}

	public String getUpgAddr4OTT() {
		return upgAddr4OTT;
	}

	public void setUpgAddr4OTT(String upgAddr4OTT) {
		this.upgAddr4OTT = upgAddr4OTT;
	}

	/**
	 * The JSON key is enctytoken, not the field name, so the annotation must keep that exact
	 * spelling for the token to be read.
	 */
	@JsonProperty("enctytoken")
	private String encryptToken;

	@JsonProperty("encryptiontype")
	private String encryptionType;

	@JsonProperty("platformcode")
	private String platformCode;

	/**
	 * The keys in this group are all lower case, so epgurl maps to epgURL only through this
	 * annotation.
	 */
	@JsonProperty("epgurl")
	private String epgURL;
	
	@JsonProperty("epghttpsurl")
	private String epgHTTPSURL;

	@JsonProperty("version")
	private String version;
	
	/**
	 * These four keys keep camel case, unlike those above.
	 */
	@JsonProperty("rootCerAddr")
	private String rootCerAddr;
	
	@JsonProperty("rootCerPath")
	private String rootCerPath;
	
	@JsonProperty("upgAddr4IPTV")
	private String upgAddr4IPTV;
	
	@JsonProperty("upgAddr4OTT")
	private String upgAddr4OTT;

	/**
	 * Has no JsonProperty, so with field visibility ANY it is bound under its own name, rsCode.
	 */
	private String rsCode;

	public String getRsCode() {
		return rsCode;
	}

	public void setRsCode(String rsCode) {
		this.rsCode = rsCode;
	}
}
