/*
 * Gathers the login parameters for authentication, and Jackson writes them under the keys in each
 * field's @JsonProperty. The two-argument constructor fills only userId and authenticator, and the
 * no-argument one fills none. Every other field stays null, and is left out of the JSON, until a
 * setter fills it. BaseRequest's constructor runs in both cases, so the method starts as POST.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthenticateRequest extends BaseRequest
{
	public AuthenticateRequest() {}
	
	public AuthenticateRequest(String userID, String authenticator) 
	{
		this.userId = userID;
		this.authenticator = authenticator;
	}
    /**
     * Values for terminalType: "AndroidPad" or "AndroidPhone".
     */
    public interface TerminalType { String PAD = "AndroidPad"; String PHONE = "AndroidPhone"; }
    /**
     * Codes for loginType: SUBSCRIBER "0", PROFILE "1" and GUEST "3"; no constant stands for "2".
     */
    public interface LoginType { String SUBSCRIBER = "0"; String PROFILE = "1"; String GUEST = "3"; }

    /**
     * The key spells "userID" with a capital ID, as do "areaID", "subnetID" and
     * "physicalDeviceID"; the fields and accessors use Id, which the JSON never carries.
     */
    @JsonProperty("userID")
	private String userId;
    /**
     * cnonce is sent as given, since this class does not generate it.
     */
    @JsonProperty("cnonce")
	private String cnonce;
    @JsonProperty("terminalType")
	private String terminalType;
    @JsonProperty("terminalVendor")
	private String terminalVendor;
    /**
     * These keys start upper case as "OSVersion" and "STBVersion", while the accessors are
     * getOSVersion and getSTBVersion.
     */
    @JsonProperty("OSVersion")
	private String osVersion;
    @JsonProperty("STBVersion")
	private String stbVersion;
    @JsonProperty("softwareVersion")
	private String softwareVersion;
    @JsonProperty("locale")
	private String locale;
    @JsonProperty("areaID")
	private String areaId;
    @JsonProperty("templateName")
	private String templateName;
    @JsonProperty("userGroup")
	private String userGroup;
    @JsonProperty("subnetID")
	private String subnetId;
    @JsonProperty("timeZone")
	private String timeZone;
    @JsonProperty("physicalDeviceID")
	private String physicalDeviceId;
    /**
     * Set by the two-argument constructor or by setAuthenticator; this class does not compute it
     * from the other fields.
     */
    @JsonProperty("authenticator")
	private String authenticator;
    @JsonProperty("loginType")
	private String loginType;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCnonce() {
		return cnonce;
	}
	public void setCnonce(String cnonce) {
		this.cnonce = cnonce;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public String getTerminalVendor() {
		return terminalVendor;
	}
	public void setTerminalVendor(String terminalVendor) {
		this.terminalVendor = terminalVendor;
	}
	public String getOSVersion() {
		return osVersion;
	}
	public void setOSVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getSTBVersion() {
		return stbVersion;
	}
	public void setSTBVersion(String stbVersion) {
		this.stbVersion = stbVersion;
	}
	public String getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getUserGroup() {
		return userGroup;
	}
	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}
	public String getSubnetId() {
		return subnetId;
	}
	public void setSubnetId(String subnetId) {
		this.subnetId = subnetId;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public String getPhysicalDeviceId() {
		return physicalDeviceId;
	}
	public void setPhysicalDeviceId(String physicalDeviceId) {
		this.physicalDeviceId = physicalDeviceId;
	}
	public String getAuthenticator() {
		return authenticator;
	}
	public void setAuthenticator(String authenticator) {
		this.authenticator = authenticator;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}	
}
