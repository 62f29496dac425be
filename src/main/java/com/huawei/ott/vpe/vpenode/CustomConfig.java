/*
 * Maps the custom configuration section onto Java fields through Jackson. Field visibility ANY
 * lets Jackson fill the private fields directly, and each @JsonProperty binds a field to its key.
 * Unknown keys are ignored rather than failing the whole read. Scalar settings, including ports,
 * flags and times, stay Strings, so callers parse them. The three list getters treat a missing
 * list differently, which matters to code that adds items to them.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Config中自定义配置项
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomConfig {
    /**
     * The field and its accessors keep the snake_case name of the key, while the other fields are
     * renamed to camel case.
     */
    @JsonProperty("timezone_info")
    private String timezone_info;
    /**
     * Raw String of the NPVR instant-recording ahead time as sent; no unit is applied or checked
     * here.
     */
    @JsonProperty("NPVR_record_instant_ahead_time")
    private String npvrAheadTime;
    /**
     * An enable switch kept as a String; comparing it with a value is left to callers.
     */
    @JsonProperty("report_enable")
    private String reportEnable;
    @JsonProperty("quota_list_range")
    private String quotaListRange;
    @JsonProperty("suggestionEmailDest")
    private String suggestionEmailDest;
    @JsonProperty("ntp_ott")
    private String ntpOTT;
    @JsonProperty("UpgradeDomain")
    private String upgradeDomain;
    @JsonProperty("UpgradeDomainBackup")
    private String upgradeDomainBackup;
    /**
     * The Rating, ISOCode and Language lists stay null until Jackson or a setter fills them; two
     * of the getters below then replace null with a list.
     */
    @JsonProperty("ratingList")
    private List<Rating> ratingList;
    @JsonProperty("ISOCodeList")
    private List<ISOCode> isoCodeList;
    @JsonProperty("currencyAlphCode")
    private String currencyAlphCode;
    @JsonProperty("languageList")
    private List<Language> languageList;
    @JsonProperty("OTTLogEnable")
    private String ottLogEnable;
    @JsonProperty("OTTLogServerURL")
    private String ottLogServerURL;
    @JsonProperty("log_server_sftp_ip")
    private String logServerSftpIP;
    /**
     * The port arrives as a String, so a caller that opens a connection must convert it and handle
     * a non-numeric value.
     */
    @JsonProperty("log_server_sftp_port")
    private String logServerSftpPort;
    @JsonProperty("log_server_sftp_user")
    private String logServerSftpUser;
    /**
     * Held as received, like the other SFTP settings, and returned unchanged by its getter.
     */
    @JsonProperty("log_server_sftp_password")
    private String logServerSftpPassword;
    @JsonProperty("log_server_sftp_path")
    private String logServerSftpPath;
    @JsonProperty("OTTEmailDest")
    private String ottEmailDest;
    @JsonProperty("ShareURL")
    private String shareURL;

    public String getNpvrAheadTime() {
        return npvrAheadTime;
    }

    public void setNpvrAheadTime(String NpvrAheadTime) {
        this.npvrAheadTime = NpvrAheadTime;
    }

    public String getTimezone_info() {
        return timezone_info;
    }

    public void setTimezone_info(String timezone_info) {
        this.timezone_info = timezone_info;
    }

    public String getReportEnable() {
        return reportEnable;
    }

    public void setReportEnable(String reportEnable) {
        this.reportEnable = reportEnable;
    }

    public String getQuotaListRange() {
        return quotaListRange;
    }

    public void setQuotaListRange(String quotaListRange) {
        this.quotaListRange = quotaListRange;
    }

    public String getSuggestionEmailDest() {
        return suggestionEmailDest;
    }

    public void setSuggestionEmailDest(String suggestionEmailDest) {
        this.suggestionEmailDest = suggestionEmailDest;
    }

    public String getNtpOTT() {
        return ntpOTT;
    }

    public void setNtpOTT(String ntpOTT) {
        this.ntpOTT = ntpOTT;
    }

    public String getUpgradeDomain() {
        return upgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain) {
        this.upgradeDomain = upgradeDomain;
    }

    public String getUpgradeDomainBackup() {
        return upgradeDomainBackup;
    }

    public void setUpgradeDomainBackup(String upgradeDomainBackup) {
        this.upgradeDomainBackup = upgradeDomainBackup;
    }

    /**
     * On the first call with no list set, creates an empty list and stores it. Later calls return
     * that same list, so items a caller adds are kept.
     */
    public List<Rating> getRatingList() {
        if (ratingList == null) {
            ratingList = new ArrayList<>();
        }
        return ratingList;
    }

    public void setRatingList(List<Rating> ratingList) {
        this.ratingList = ratingList;
    }

    /**
     * Uses the same lazy creation as getRatingList; the accessor pair is named ISOCodeList while
     * the field is isoCodeList.
     */
    public List<ISOCode> getISOCodeList() {
        if (isoCodeList == null) {
            isoCodeList = new ArrayList<>();
        }
        return isoCodeList;
    }

    public void setISOCodeList(List<ISOCode> isoCodeList) {
        this.isoCodeList = isoCodeList;
    }

    public String getCurrencyAlphCode() {
        return currencyAlphCode;
    }

    public void setCurrencyAlphCode(String currencyAlphCode) {
        this.currencyAlphCode = currencyAlphCode;
    }

    /**
     * Unlike the two getters above, this returns a new empty list on each call while the field is
     * null and does not store it, so items added to that list are lost.
     */
    public List<Language> getLanguageList() {
        return languageList == null ? new ArrayList<Language>() : languageList;
    }

    /**
     * Passing null brings back the getter's new-empty-list behaviour.
     */
    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }

    public String getOttLogEnable() {
        return ottLogEnable;
    }

    public void setOttLogEnable(String ottLogEnable) {
        this.ottLogEnable = ottLogEnable;
    }

    public String getOttLogServerURL() {
        return ottLogServerURL;
    }

    public void setOttLogServerURL(String ottLogServerURL) {
        this.ottLogServerURL = ottLogServerURL;
    }

    public String getLogServerSftpIP() {
        return logServerSftpIP;
    }

    public void setLogServerSftpIP(String logServerSftpIP) {
        this.logServerSftpIP = logServerSftpIP;
    }

    public String getLogServerSftpPort() {
        return logServerSftpPort;
    }

    public void setLogServerSftpPort(String logServerSftpPort) {
        this.logServerSftpPort = logServerSftpPort;
    }

    public String getLogServerSftpUser() {
        return logServerSftpUser;
    }

    public void setLogServerSftpUser(String logServerSftpUser) {
        this.logServerSftpUser = logServerSftpUser;
    }

    public String getLogServerSftpPassword() {
        return logServerSftpPassword;
    }

    public void setLogServerSftpPassword(String logServerSftpPassword) {
        this.logServerSftpPassword = logServerSftpPassword;
    }

    public String getLogServerSftpPath() {
        return logServerSftpPath;
    }

    public void setLogServerSftpPath(String logServerSftpPath) {
        this.logServerSftpPath = logServerSftpPath;
    }

    public String getOttEmailDest() {
        return ottEmailDest;
    }

    public void setOttEmailDest(String ottEmailDest) {
        this.ottEmailDest = ottEmailDest;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
