/*
 * Collects the attributes of a profile to create as flat String fields, and each one is sent under
 * the key named in its @JsonProperty. Jackson reads only these annotated fields, because
 * BaseRequest hides getters, so accessor names such as getAddedStringroduce never reach the JSON.
 * Fields left null are omitted, so a caller sends just the keys it sets. Numeric, date and on/off
 * values such as quota, birthday and the enable flags all travel as Strings whose format the
 * caller decides.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddProfileRequest extends BaseRequest
{
	/**
	 * The key is all lower case, "identityid", while the field and accessors use IdentityId; only
	 * the key appears in the JSON.
	 */
	@JsonProperty("identityid")
	private String addedIdentityId;
	/**
	 * Levels go out as the String they hold under "levels", with no range check in this class.
	 */
	@JsonProperty("levels")
	private String addedLevels;
	/**
	 * Sent as "lang", not under the field name addedLanguage.
	 */
	@JsonProperty("lang")
	private String addedLanguage;
	@JsonProperty("mobilePhone")
	private String addedMobilePhone;
	/**
	 * The JSON key is "reviceSMS" exactly as written; the field name addedReceiveSMS has no effect
	 * on it.
	 */
	@JsonProperty("reviceSMS")
	private String addedReceiveSMS;
	@JsonProperty("name")
	private String addedName;
	/**
	 * The key "introduce" fills addedIntroduce, which is reached through getAddedStringroduce
	 * and setAddedStringroduce. Renaming the field or accessors leaves the key as it is.
	 */
	@JsonProperty("introduce")
	private String addedIntroduce;
	@JsonProperty("password")
	private String addedPassword;
	/**
	 * Quota is a String, so a number such as 100 must be set as "100".
	 */
	@JsonProperty("quota")
	private String addedQuota;
	/**
	 * The key is the lower-case "logourl" for addedLogoURL.
	 */
	@JsonProperty("logourl")
	private String addedLogoURL;
	/**
	 * addedSubscriberConfirm goes out as "needSubscriberCnfmFlag".
	 */
	@JsonProperty("needSubscriberCnfmFlag")
	private String addedSubscriberConfirm;
	/**
	 * The key is lower case, "profileid", the same style as "identityid" and "hidemessage".
	 */
	@JsonProperty("profileid")
	private String addedProfileId;
	@JsonProperty("hidemessage")
	private String addedHideMessage;
	@JsonProperty("template")
	private String addedTemplate;
	/**
	 * Sent as "email"; the Address suffix of the field name is not part of the key.
	 */
	@JsonProperty("email")
	private String addedEmailAddress;
	/**
	 * The "is" prefix belongs to the key "isDisplayInfoBar" only; the accessors are
	 * getAddedDisplayInfoBar and setAddedDisplayInfoBar.
	 */
	@JsonProperty("isDisplayInfoBar")
	private String addedDisplayInfoBar;
	/**
	 * The key is "channellistType", with "list" in lower case.
	 */
	@JsonProperty("channellistType")
	private String addedChannelListType;
	@JsonProperty("emailConfig")
	private String addedEmailConfig;
	@JsonProperty("receiveADType")
	private String addedReceiveADType;
	/**
	 * The birthday String passes through unchanged, since this class checks no date format.
	 */
	@JsonProperty("birthday")
	private String addedBirthday;
	@JsonProperty("sendSMSForReminder")
	private String addedSendSMSForReminder;
	/**
	 * The key "reminderInterval" feeds addedReminderInterval through
	 * getAddedReminderStringerval and setAddedReminderStringerval.
	 */
	@JsonProperty("reminderInterval")
	private String addedReminderInterval;
	@JsonProperty("leadTimeForSendReminder")
	private String addedLeadTimeForSendReminder;
	@JsonProperty("nationality")
	private String addedNationality;
	@JsonProperty("familyRole")
	private String addedFamilyRole;
	@JsonProperty("profilePINEnable")
	private String addedProfilePINEnable;
	@JsonProperty("multiscreenEnable")
	private String addedMultiscreenEnable;
	@JsonProperty("purchaseEnable")
	private String addedPurchaseEnable;
	@JsonProperty("loginName")
	private String addedLoginName;
	@JsonProperty("notifyViaSMS")
	private String addedNotifyViaSMS;
	@JsonProperty("location")
	private String addedLocation;
	@JsonProperty("sign")
	private String addedSign;
	/**
	 * Here the key "isFilterLevel" and the accessors getAddedIsFilterLevel and
	 * setAddedIsFilterLevel all keep the "is" prefix.
	 */
	@JsonProperty("isFilterLevel")
	private String addedIsFilterLevel;
	/**
	 * The key is "gender", while the field and its accessors getAddedgender and setAddedgender use
	 * a lower-case g.
	 */
	@JsonProperty("gender")
	private String addedgender;	

    /**
     * String flag values SET "1" and CANCEL_SET "0"; as interface members they are implicitly
     * public static final and need no instance.
     */
    public interface AsDefaultProfile { String SET = "1"; String CANCEL_SET = "0"; }

	/**
	 * The accessors below only read and write their fields, with no checks, trimming or defaults,
	 * so a null stays null and is then left out of the JSON.
	 */
	public String getAddedIdentityId() {
		return addedIdentityId;
	}

	public void setAddedIdentityId(String addedIdentityId) {
		this.addedIdentityId = addedIdentityId;
	}

	public String getAddedName() {
		return addedName;
	}

	public void setAddedName(String addedName) {
		this.addedName = addedName;
	}

	public String getAddedStringroduce() {
		return addedIntroduce;
	}

	public void setAddedStringroduce(String addedIntroduce) {
		this.addedIntroduce = addedIntroduce;
	}

	public String getAddedPassword() {
		return addedPassword;
	}

	public void setAddedPassword(String addedPassword) {
		this.addedPassword = addedPassword;
	}

	public String getAddedQuota() {
		return addedQuota;
	}

	public void setAddedQuota(String addedQuota) {
		this.addedQuota = addedQuota;
	}

	public String getAddedLevels() {
		return addedLevels;
	}

	public void setAddedLevels(String addedLevels) {
		this.addedLevels = addedLevels;
	}

	public String getAddedLogoURL() {
		return addedLogoURL;
	}

	public void setAddedLogoURL(String addedLogoURL) {
		this.addedLogoURL = addedLogoURL;
	}

	public String getAddedProfileId() {
		return addedProfileId;
	}

	public void setAddedProfileId(String addedProfileId) {
		this.addedProfileId = addedProfileId;
	}

	public String getAddedHideMessage() {
		return addedHideMessage;
	}

	public void setAddedHideMessage(String addedHideMessage) {
		this.addedHideMessage = addedHideMessage;
	}

	public String getAddedTemplate() {
		return addedTemplate;
	}

	public void setAddedTemplate(String addedTemplate) {
		this.addedTemplate = addedTemplate;
	}

	public String getAddedLanguage() {
		return addedLanguage;
	}

	public void setAddedLanguage(String addedLanguage) {
		this.addedLanguage = addedLanguage;
	}

	public String getAddedMobilePhone() {
		return addedMobilePhone;
	}

	public void setAddedMobilePhone(String addedMobilePhone) {
		this.addedMobilePhone = addedMobilePhone;
	}

	public String getAddedReceiveSMS() {
		return addedReceiveSMS;
	}

	public void setAddedReceiveSMS(String addedReceiveSMS) {
		this.addedReceiveSMS = addedReceiveSMS;
	}

	public String getAddedSubscriberConfirm() {
		return addedSubscriberConfirm;
	}

	public void setAddedSubscriberConfirm(String addedSubscriberConfirm) {
		this.addedSubscriberConfirm = addedSubscriberConfirm;
	}

	public String getAddedEmailAddress() {
		return addedEmailAddress;
	}

	public void setAddedEmailAddress(String addedEmailAddress) {
		this.addedEmailAddress = addedEmailAddress;
	}

	public String getAddedDisplayInfoBar() {
		return addedDisplayInfoBar;
	}

	public void setAddedDisplayInfoBar(String addedDisplayInfoBar) {
		this.addedDisplayInfoBar = addedDisplayInfoBar;
	}

	public String getAddedChannelListType() {
		return addedChannelListType;
	}

	public void setAddedChannelListType(String addedChannelListType) {
		this.addedChannelListType = addedChannelListType;
	}

	public String getAddedEmailConfig() {
		return addedEmailConfig;
	}

	public void setAddedEmailConfig(String addedEmailConfig) {
		this.addedEmailConfig = addedEmailConfig;
	}

	public String getAddedReceiveADType() {
		return addedReceiveADType;
	}

	public void setAddedReceiveADType(String addedReceiveADType) {
		this.addedReceiveADType = addedReceiveADType;
	}

	public String getAddedBirthday() {
		return addedBirthday;
	}

	public void setAddedBirthday(String addedBirthday) {
		this.addedBirthday = addedBirthday;
	}

	public String getAddedSendSMSForReminder() {
		return addedSendSMSForReminder;
	}

	public void setAddedSendSMSForReminder(String addedSendSMSForReminder) {
		this.addedSendSMSForReminder = addedSendSMSForReminder;
	}

	public String getAddedReminderStringerval() {
		return addedReminderInterval;
	}

	public void setAddedReminderStringerval(String addedReminderInterval) {
		this.addedReminderInterval = addedReminderInterval;
	}

	public String getAddedLeadTimeForSendReminder() {
		return addedLeadTimeForSendReminder;
	}

	public void setAddedLeadTimeForSendReminder(String addedLeadTimeForSendReminder) {
		this.addedLeadTimeForSendReminder = addedLeadTimeForSendReminder;
	}

	public String getAddedNationality() {
		return addedNationality;
	}

	public void setAddedNationality(String addedNationality) {
		this.addedNationality = addedNationality;
	}

	public String getAddedFamilyRole() {
		return addedFamilyRole;
	}

	public void setAddedFamilyRole(String addedFamilyRole) {
		this.addedFamilyRole = addedFamilyRole;
	}

	public String getAddedProfilePINEnable() {
		return addedProfilePINEnable;
	}

	public void setAddedProfilePINEnable(String addedProfilePINEnable) {
		this.addedProfilePINEnable = addedProfilePINEnable;
	}

	public String getAddedMultiscreenEnable() {
		return addedMultiscreenEnable;
	}

	public void setAddedMultiscreenEnable(String addedMultiscreenEnable) {
		this.addedMultiscreenEnable = addedMultiscreenEnable;
	}

	public String getAddedPurchaseEnable() {
		return addedPurchaseEnable;
	}

	public void setAddedPurchaseEnable(String addedPurchaseEnable) {
		this.addedPurchaseEnable = addedPurchaseEnable;
	}

	public String getAddedLoginName() {
		return addedLoginName;
	}

	public void setAddedLoginName(String addedLoginName) {
		this.addedLoginName = addedLoginName;
	}

	public String getAddedNotifyViaSMS() {
		return addedNotifyViaSMS;
	}

	public void setAddedNotifyViaSMS(String addedNotifyViaSMS) {
		this.addedNotifyViaSMS = addedNotifyViaSMS;
	}

	public String getAddedLocation() {
		return addedLocation;
	}

	public void setAddedLocation(String addedLocation) {
		this.addedLocation = addedLocation;
	}

	public String getAddedSign() {
		return addedSign;
	}

	public void setAddedSign(String addedSign) {
		this.addedSign = addedSign;
	}

	public String getAddedIsFilterLevel() {
		return addedIsFilterLevel;
	}

	public void setAddedIsFilterLevel(String addedIsFilterLevel) {
		this.addedIsFilterLevel = addedIsFilterLevel;
	}

	public String getAddedgender() {
		return addedgender;
	}

	public void setAddedgender(String addedgender) {
		this.addedgender = addedgender;
	}
	
	
}
