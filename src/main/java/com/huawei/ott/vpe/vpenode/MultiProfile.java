/*
 * Holds one profile entry as a plain bean: Jackson fills each private field from the JSON key
 * named in its @JsonProperty annotation, and the getters and setters only read and write those
 * fields, with no checks or conversion. Fields inherited from Metadata are handled by that class.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MultiProfile extends Metadata {
    @JsonProperty("loginName")
    private String loginName;
    /**
     * The JSON keys langID, deviceID and ID end in upper-case ID while the Java names end in Id,
     * so the annotation text, not the field name, must match the server key.
     */
    @JsonProperty("langID")
    private int langId;
    @JsonProperty("deviceID")
    private String deviceId;
    /**
     * Both reminder values are raw ints with no unit conversion here, and an absent key leaves
     * each at 0 after Jackson reads the object.
     */
    @JsonProperty("leadTimeForSendReminder")
    private int leadTimeForSendReminder;
    @JsonProperty("reminderInterval")
    private int reminderInterval;
    @JsonProperty("profileType")
    private int profileType;
    @JsonProperty("level")
    private String level;
    @JsonProperty("logoURL")
    private String logoURL;
    @JsonProperty("quota")
    private int quota;
    @JsonProperty("name")
    private String name;
    @JsonProperty("ID")
    private String id;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getLangId() {
        return langId;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getLeadTimeForSendReminder() {
        return leadTimeForSendReminder;
    }

    public void setLeadTimeForSendReminder(int leadTimeForSendReminder) {
        this.leadTimeForSendReminder = leadTimeForSendReminder;
    }

    public int getReminderInterval() {
        return reminderInterval;
    }

    public void setReminderInterval(int reminderInterval) {
        this.reminderInterval = reminderInterval;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * The parameter is spelled ID but it writes the same id field that the ID JSON key fills.
     */
    public void setId(String ID) {
        this.id = ID;
    }
}
