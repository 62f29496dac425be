/*
 * Holds application settings that Jackson reads from JSON. Each field is bound to a JSON key by
 * @JsonProperty, and the getters and setters only read and write those fields with no checks. Any
 * key missing from the input leaves the field at its Java default (0, false or null), except the
 * three URL fields at the end, which start with preset values.
 */
package com.huawei.ott.vpe.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.http.HTTPUtils;

/**
 * Input keys with no matching property here are skipped rather than making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {
	
	/**
	 * The JSON key names are set by these annotation strings and differ in case from the field
	 * names (for example, edsUrl is stored in edsURL), so changing a string changes which key is
	 * accepted.
	 */
	@JsonProperty("versionCode")
	private int versionCode;
	
	@JsonProperty("edsUrl")
	private String edsURL;
	
	@JsonProperty("sparedEdsUrl")
	private String sparedEdsURL;
	
	@JsonProperty("useHttps")
	private boolean useHTTPS;
	
	@JsonProperty("useCURL")
	private boolean useCURL;
	
	@JsonProperty("verifyCerEnable")
	private boolean verifyCerEnable;
	
	@JsonProperty("loginType")
	private int loginType;
	
	/**
	 * Both DLNA values are stored as raw strings with no parsing or range check, so callers must
	 * convert them; a missing key leaves null.
	 */
	@JsonProperty("dlnaSwipeTimeout")
	private String dlnaSwipeTimeout;
	
	@JsonProperty("dlnaGetPositionInterval")
	private String dlnaGetPositionInterval;

	@JsonProperty("resourceVersion")
	private float resourceVersion;

	@JsonProperty("new3DES")
	private boolean new3DES;

	@JsonProperty("isOpenThrid")
	private boolean isOpenThrid;

	/**
	 * These initial values are used only when the key is absent from the input; a JSON null for
	 * the key overwrites them with null.
	 */
	@JsonProperty("toolBoxUrl")
	private String toolBoxURL = HTTPUtils.TOOLBOX_HTTP_REQUESET_URL;

	@JsonProperty("idpmUrl")
	private String idpmURL = "https://bss.backend.example:9041/idpm";

	@JsonProperty("thirdLoginUrl")
	private String thirdLoginURL = "https://bss.backend.example:9031/otta";

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getEdsURL() {
		return edsURL;
	}
	
	public void setEdsURL(String edsURL) {
		this.edsURL = edsURL;
	}
	
	public String getSparedEdsURL() {
		return sparedEdsURL;
	}

	public void setSparedEdsURL(String sparedEdsURL) {
		this.sparedEdsURL = sparedEdsURL;
	}

	public boolean isUseHTTPS() {
		return useHTTPS;
	}

	public void setUseHTTPS(boolean useHTTPS) {
		this.useHTTPS = useHTTPS;
	}
	
	public boolean isUseCURL() {
		return useCURL;
	}

	public void setUseCURL(boolean useCURL) {
		this.useCURL = useCURL;
	}

	public boolean isVerifyCerEnable() {
		return verifyCerEnable;
	}
	
	public void setVerifyCerEnable(boolean verifyCerEnable) {
		this.verifyCerEnable = verifyCerEnable;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getDLNASwipeTimeout() {
		return dlnaSwipeTimeout;
	}

	public void setDLNASwipeTimeout(String dlnaSwipeTimeout) {
		this.dlnaSwipeTimeout = dlnaSwipeTimeout;
	}

	public String getDLNAGetPositionInterval() {
		return dlnaGetPositionInterval;
	}

	public void setDLNAGetPositionInterval(String dlnaGetPositionInterval) {
		this.dlnaGetPositionInterval = dlnaGetPositionInterval;
	}

	public float getResourceVersion() {
		return resourceVersion;
	}

	public void setResourceVersion(float resourceVersion) {
		this.resourceVersion = resourceVersion;
	}

	public boolean isNew3DES() {
		return new3DES;
	}

	public void setNew3DES(boolean new3DES) {
		this.new3DES = new3DES;
	}

	public boolean isOpenThrid() {
		return isOpenThrid;
	}

	public void setOpenThrid(boolean openThrid) {
		isOpenThrid = openThrid;
	}
	
	public String getToolBoxURL() {
		return toolBoxURL;
	}

	public void setToolBoxURL(String toolBoxURL) {
		this.toolBoxURL = toolBoxURL;
	}

	public String getIdpmURL() {
		return idpmURL;
	}

	public void setIdpmURL(String idpmURL) {
		this.idpmURL = idpmURL;
	}

	public String getThirdLoginURL() {
		return thirdLoginURL;
	}

	public void setThirdLoginURL(String thirdLoginURL) {
		this.thirdLoginURL = thirdLoginURL;
	}
}
