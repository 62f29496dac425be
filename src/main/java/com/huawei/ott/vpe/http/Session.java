/*
 * Holds session state as a bean that Jackson maps to and from JSON: login result, identifiers,
 * tokens, server addresses, the current profile and a set of flags. Field visibility ANY lets
 * Jackson read and write the private fields directly. Each @JsonProperty fixes the JSON name,
 * which in several places differs from the field name or from the accessor names. Unknown JSON
 * properties are ignored on read. Beyond plain accessors, only a few methods derive anything: the
 * profile checks isMain and isSub, and the null-filling getters for the toolbox profile and the
 * custom configuration.
 */
package com.huawei.ott.vpe.http;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.CAInfo;
import com.huawei.ott.vpe.vpenode.CustomConfig;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.ToolBoxProfile;

import java.util.List;

/**
 * ignoreUnknown lets JSON that carries extra fields be read without error; those extra values are
 * dropped.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

    @JsonProperty("rootCerPath")
    private String rootCerPath;

    @JsonProperty("rootCerAddr")
    private String rootCerAddr;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("deviceName")
    private String deviceName;

    @JsonProperty("loginSuccess")
    private boolean loginSuccess;

    /**
     * No name is given, so the JSON name is the field name, encryptToken; required=false is also
     * Jackson's default.
     */
    @JsonProperty(required = false)
    private String encryptToken;

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("sessionId")
    private String sessionId;

    /**
     * The JSON name AuthenticateResponseSessionId differs from the field name. Renaming the field
     * leaves the JSON form alone, but changing the annotation changes it.
     */
    @JsonProperty("AuthenticateResponseSessionId")
    private String authenticateSessionId;

    @JsonProperty("profileList")
    private List<Profile> profileList;

    /**
     * Kept separately from profileList; setProfile does not check that the profile is one of the
     * listed ones.
     */
    @JsonProperty("profile")
    private Profile profile;

    @JsonProperty("profilePIN")
    private String profilePIN;

    @JsonProperty("platformCode")
    private String platformCode;

    /**
     * Public as well as reachable through getCsmIP and setCsmIP, so code may change it without the
     * setter. The JSON names csmip and csmport are all lower case.
     */
    @JsonProperty("csmip")
    public String csmIP;

    /**
     * Primitive int, so a missing JSON value leaves 0 rather than null.
     */
    @JsonProperty("csmport")
    public int csmPort;

    @JsonProperty("terminalType")
    private String terminalType;

    @JsonProperty("firstLogin")
    private boolean firstLogin;

    @JsonProperty("epgURL")
    private String epgURL;

    /**
     * The JSON name is epgHttpsURL, while the field and accessors use epgHTTPSURL.
     */
    @JsonProperty("epgHttpsURL")
    private String epgHTTPSURL;

    @JsonProperty("embmsURL")
    private String embmsURL;

    /**
     * Boxed, unlike the other flags, so it stays null until it is set or read from JSON.
     */
    @JsonProperty("inSession")
    private Boolean inSession;

    @JsonProperty("cnonce")
    private String cnonce;

    /**
     * Both start null, the same as any unset reference, so the explicit initializers change
     * nothing.
     */
    @JsonProperty("ntpDomain")
    private String ntpDomain = null;

    @JsonProperty("ntpDomainBackup")
    private String ntpDomainBackup = null;

    @JsonProperty("currencyRate")
    private int currencyRate;

    @JsonProperty("currencyAlphCode")
    private String currencyAlphCode;

    @JsonProperty("encryptionType")
    private String encryptionType;

    @JsonProperty("passWord")
    private String passWord;

    @JsonProperty("loginName")
    private String loginName;

    @JsonProperty("upgradeDomain")
    private String upgradeDomain;

    @JsonProperty("lastChannelNo")
    private int lastChannelNo;

    @JsonProperty("domainPath")
    private boolean domainPath;

    @JsonProperty("needUpdateProfile")
    private boolean needUpdateProfile = false;

    @JsonProperty("currentPid")
    private int currentPid = 0;

    @JsonProperty("crashed")
    private boolean crashed = false;

    @JsonProperty("isFirstTimeUse")
    private String isFirstTimeUse;

    @JsonProperty("passwordResetTime")
    private String passwordResetTime;

    /**
     * The JSON name is timezone in lower case, while the field and accessors use timeZone.
     */
    @JsonProperty("timezone")
    private String timeZone;

    @JsonProperty("upgAddr4OTT")
    private String upgAddr4OTT;

    /**
     * Unlike most fields it starts non-null, at "0". That value stays when the JSON omits the
     * property, because Jackson fills an instance made by the default constructor.
     */
    @JsonProperty("loginOccasion")
    private String loginOccasion = "0";

    @JsonProperty("ca")
    private CAInfo ca;

    @JsonProperty("toolBoxProfile")
    private ToolBoxProfile toolBoxProfile;

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("sqmURL")
    private String sqmURL;

    @JsonProperty("customConfig")
    private CustomConfig customConfig;

    @JsonProperty("isGuest")
    private boolean isGuest = false;

    @JsonProperty("profileId")
    private String profileId;

    @JsonProperty("defaultProfileID")
    private String defaultProfileId;

    /**
     * With the field unset, each call builds a new instance, so two calls return different objects
     * and edits to the result only stick after setToolBoxProfile. Contrast getCustomConfig, which
     * stores what it creates.
     */
    public ToolBoxProfile getToolBoxProfile() {
        // an empty profile is returned but not stored
        return toolBoxProfile == null ? new ToolBoxProfile() : toolBoxProfile;
    }

    public void setToolBoxProfile(ToolBoxProfile toolBoxProfile) {
        this.toolBoxProfile = toolBoxProfile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPwdResetTime() {
        return passwordResetTime;
    }

    public void setPwdResetTime(String aPasswordResetTime) {
        passwordResetTime = aPasswordResetTime;
    }

    public String getCnonce() {
        return cnonce;
    }

    public void setCnonce(String cnonce) {
        this.cnonce = cnonce;
    }

    public String getCurrencyAlphCode() {
        return currencyAlphCode;
    }

    public void setCurrencyAlphCode(String currencyAlphCode) {
        this.currencyAlphCode = currencyAlphCode;
    }

    public int getLastChannelNo() {
        return lastChannelNo;
    }

    public void setLastChannelNo(int lastChannelNo) {
        this.lastChannelNo = lastChannelNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUpgradeDomain() {
        return upgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain) {
        this.upgradeDomain = upgradeDomain;
    }

    /**
     * The getter name differs from the field domainPath and from setDomainPath, but all three
     * refer to the same flag.
     */
    public boolean isOTTDomainPath() {
        return domainPath;
    }

    public void setDomainPath(boolean domainPath) {
        this.domainPath = domainPath;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public int getCurrencyRate() {
        return currencyRate;
    }

    public void setCurrencyRate(int currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * Returns the boxed value, so unboxing the result to boolean throws NullPointerException while
     * it is unset.
     */
    public Boolean isInSession() {
        return inSession;
    }

    public void setInSession(Boolean inSession) {
        this.inSession = inSession;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    /**
     * Named getPassWordValue rather than after the field; the userId and ntpDomainBackup accessors
     * follow the same pattern.
     */
    public String getPassWordValue() {
        return passWord;
    }

    public void setPassWordValue(String passWord) {
        this.passWord = passWord;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(String encryptiontype) {
        encryptionType = encryptiontype;
    }

    public String getUserIdValue() {
        return userId;
    }

    public void setUserIdValue(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAuthenticateSessionId() {
        return authenticateSessionId;
    }

    public void setAuthenticateSessionId(String authenticateSessionId) {
        this.authenticateSessionId = authenticateSessionId;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * True only when a profile is set and its type is 0; a null profile gives false. The result is
     * worked out from the current profile on each call, not stored.
     */
    public boolean isMain() {
        boolean isMainProfile = false;
        if (null != profile && profile.getProfileType() == 0) {
            isMainProfile = true;
        }
        return isMainProfile;
    }

    /**
     * The plain negation of isMain, so it is true when no profile is set at all, not only for a
     * non-zero profile type.
     */
    public boolean isSub() {
        return !isMain();
    }

    public String getProfilePIN() {
        return profilePIN;
    }

    public void setProfilePIN(String profilePIN) {
        this.profilePIN = profilePIN;
    }

    public String getEpgURL() {
        return epgURL;
    }

    public void setEpgURL(String epgURL) {
        this.epgURL = epgURL;
    }

    public String getEpgHTTPSURL() {
        return epgHTTPSURL;
    }

    public void setEpgHTTPSURL(String epgHTTPSURL) {
        this.epgHTTPSURL = epgHTTPSURL;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getCsmIP() {
        return csmIP;
    }

    public void setCsmIP(String csmIP) {
        this.csmIP = csmIP;
    }

    public int getCsmPort() {
        return csmPort;
    }

    public void setCsmPort(int csmPort) {
        this.csmPort = csmPort;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean isLoginSuccess) {
        loginSuccess = isLoginSuccess;
    }

    public String getNtpDomain() {
        return ntpDomain;
    }

    public void setNtpDomain(String ntpDomain) {
        this.ntpDomain = ntpDomain;
    }

    public String getNtpDomainBackupValue() {
        return ntpDomainBackup;
    }

    public void setNtpDomainBackupValue(String ntpDomainBackup) {
        this.ntpDomainBackup = ntpDomainBackup;
    }

    /**
     * Reads and writes needUpdateProfile; the accessor names drop the need prefix.
     */
    public boolean isUpdateProfile() {
        return needUpdateProfile;
    }

    public void setUpdateProfile(boolean isUpdateProfile) {
        needUpdateProfile = isUpdateProfile;
    }

    /**
     * The field currentPid starts at 0, which also stays when the JSON omits it.
     */
    public int getCurrentPID() {
        return currentPid;
    }

    public void setCurrentPID(int aCurrentPID) {
        currentPid = aCurrentPID;
    }

    public boolean isCrashed() {
        return crashed;
    }

    public void setCrashed(boolean crashed) {
        this.crashed = crashed;
    }

    public String getIsFirstTimeUse() {
        return isFirstTimeUse;
    }

    public void setIsFirstTimeUse(String isFirstTimeUse) {
        this.isFirstTimeUse = isFirstTimeUse;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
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

    public String getLoginOccasion() {
        return loginOccasion;
    }

    public void setLoginOccasion(String aLoginOccasion) {
        loginOccasion = aLoginOccasion;
    }

    public String getUpgAddr4OTT() {
        return upgAddr4OTT;
    }

    public void setUpgAddr4OTT(String upgAddr4OTT) {
        this.upgAddr4OTT = upgAddr4OTT;
    }

    public CAInfo getCa() {
        return ca;
    }

    public void setCa(CAInfo ca) {
        this.ca = ca;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getEMBMSURL() {
        return embmsURL;
    }

    public void setEMBMSURL(String embmsURL) {
        this.embmsURL = embmsURL;
    }

    public String getSQMURL() {
        return sqmURL;
    }

    public void setSQMURL(String sqmURL) {
        this.sqmURL = sqmURL;
    }

    /**
     * Creates and stores an empty configuration on the first call when none is set, so later calls
     * return the same object and edits to it persist. A getter call is therefore enough to turn
     * the field from null into an object, without any setter call.
     */
    public CustomConfig getCustomConfig() {
        if (null == customConfig) {
            customConfig = new CustomConfig();
        }
        return customConfig;
    }

    public void setCustomConfig(CustomConfig customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * The field and the JSON property are both named isGuest; the setter is setIsGuest.
     */
    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getDefaultProfileId() {
        return defaultProfileId;
    }

    public void setDefaultProfileId(String defaultProfileId) {
        this.defaultProfileId = defaultProfileId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the session.
     * It is null when never set.
     */
    public List<Profile> getProfileList() {
        return profileList;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show up here.
     */
    public void setProfileList(List<Profile> profileList) {
        this.profileList = profileList;
    }
}
