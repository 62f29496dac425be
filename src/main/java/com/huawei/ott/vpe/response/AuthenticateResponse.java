/*
 * Holds the result of a login: the inherited code and message plus session data. That data
 * includes the session id, user token, profile and device lists, CA info, triggers and region
 * settings. Jackson fills each field from the key named in its annotation, and several keys differ
 * in case from their fields, such as "CA", "SQMURL" and "deviceID". The annotation value, not the
 * field name, decides which key is read. The accessors only pass values and list references
 * through, and any absent key leaves its field null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.CAInfo;
import com.huawei.ott.vpe.vpenode.Device;
import com.huawei.ott.vpe.vpenode.Profile;
import com.huawei.ott.vpe.vpenode.Trigger;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthenticateResponse extends BaseMessageResponse
{
    /**
     * These decimal strings are compared with getRetCode(), which converts hex codes first. Every
     * constant here also appears with the same value in AuthorizeAndPlayResponse.RetCode, so both
     * responses can be checked against one set of account codes.
     */
    public interface retCode
    {
        public static final String PASSWORD_INCORRECT = "33620481";//密码错误
        public static final String USER_PAUSED = "33619970"; //用户已暂停
        public static final String BIND_DEVICE_UP_LIMIT = "33619984";//达到绑定设备数量上限
        public static final String SUCCESS = "0"; //成功
        public static final String USER_NON_EXISTENT = "67174404";//用户名不存在
        public static final String ACCOUNT_LOCKED = "33620232";//因连续登录错误次数过多，该户已被锁定，请稍后再试
        public static final String BLACK_IP = "85983373";//在黑名单中的IP地址
        public static final String OTT_DEVICE_UP_LIMIT = "85983545";//达到OTT绑定数量上限
        public static final String USER_CHANGE_TO_LOCKED = "33620231";
    }
    
    /**
     * These are the values expected in loginOccasion. That field is a plain String and nothing in
     * this class rejects any other value, so compare it with equals against these constants.
     */
    public interface LoginOccasion
    {
        public static final String NORMAL_LOGIN = "0"; //正常登录
        public static final String DISASTER_LOGIN = "1"; 
    }
    
    /**
     * Read only from the upper-case key "CA". Jackson matches keys case-sensitively by default, so
     * a JSON "ca" is not read.
     */
    @JsonProperty("CA")
    private CAInfo ca;
    
    /**
     * The JSON key is "triggers" while the accessors use the name triggerList, so this annotation
     * fixes the key.
     */
    @JsonProperty("triggers")
    private List<Trigger> triggerList;
    
    /**
     * profileID and defaultProfileID below are separate keys and fields. Nothing in this class
     * falls back from one to the other when one is missing.
     */
    @JsonProperty("profileID")
    private String profileId;
    
    @JsonProperty("profileList")
    private List<Profile> profileList;
    
    @JsonProperty("deviceID")
    private String deviceId;
    
    @JsonProperty("loginOccasion")
    private String loginOccasion;
    
    @JsonProperty("deviceList")
    private List<Device> deviceList;
    
    /**
     * areaID, subnetID and subscriberID are held as strings. A numeric JSON value is coerced to
     * its text by Jackson, and no parsing happens here.
     */
    @JsonProperty("areaID")
    private String areaId;
    
    @JsonProperty("userToken")
    private String userToken;
    
    @JsonProperty("userGroup")
    private String userGroup;
    
    @JsonProperty("sessionID")
    private String sessionId;
    
    @JsonProperty("defaultProfileID")
    private String defaultProfileId;
    
    @JsonProperty("timeZone")
    private String timeZone;
    
    @JsonProperty("subnetID")
    private String subnetId;
    
    @JsonProperty("subscriberID")
    private String subscriberId;
    
    @JsonProperty("location")
    private String location;
    
    /**
     * The accessors getSQMURL/setSQMURL and getEMBMSURL/setEMBMSURL are named after the keys
     * rather than the fields sqmURL and embmsURL.
     */
    @JsonProperty("SQMURL")
    private String sqmURL;
    
    @JsonProperty("EMBMSURL")
    private String embmsURL;
    
    @JsonProperty("templateName")
    private String templateName;

    @JsonProperty("deviceName")
    private String deviceName;
    
    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getUserGroup()
    {
        return userGroup;
    }

    public void setUserGroup(String userGroup)
    {
        this.userGroup = userGroup;
    }

    public CAInfo getCa()
    {
        return ca;
    }

    public void setCa(CAInfo ca)
    {
        this.ca = ca;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getDefaultProfileId()
    {
        return defaultProfileId;
    }

    public void setDefaultProfileId(String defaultProfileId)
    {
        this.defaultProfileId = defaultProfileId;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    public String getSubnetId()
    {
        return subnetId;
    }

    public void setSubnetId(String subnetId)
    {
        this.subnetId = subnetId;
    }

    public String getSubscriberId()
    {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId)
    {
        this.subscriberId = subscriberId;
    }

    public String getLoginOccasion()
    {
        return loginOccasion;
    }

    public void setLoginOccasion(String loginOccasion)
    {
        this.loginOccasion = loginOccasion;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public void setProfileId(String profileId)
    {
        this.profileId = profileId;
    }

    public List<Profile> getProfileList()
    {
        return profileList;
    }

    public void setProfileList(List<Profile> profileList)
    {
        this.profileList = profileList;
    }

    public List<Device> getDeviceList()
    {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList)
    {
        this.deviceList = deviceList;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public List<Trigger> getTriggerList()
    {
        return triggerList;
    }

    public void setTriggerList(List<Trigger> triggerList)
    {
        this.triggerList = triggerList;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getSQMURL()
    {
        return sqmURL;
    }

    public void setSQMURL(String sqmURL)
    {
        this.sqmURL = sqmURL;
    }

    public String getEMBMSURL()
    {
        return embmsURL;
    }

    public void setEMBMSURL(String embmsURL)
    {
        this.embmsURL = embmsURL;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }
}
