/*
 * Holds the subscriber profile values a client wants to change, and Jackson writes each under the
 * wire name in its @JsonProperty annotation. The Java names differ from those wire names:
 * modifiedLevels goes out as ratingID and modifiedLogourl as avatar. Every field is a String,
 * flags, dates and counts included, and each starts null. The setters store what they receive, and
 * no method checks the ranges or formats given in the field comments. AsDefaultProfile holds the
 * two codes for the asDefaultProfile flag.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 类描述: 修改用户配置请求类
 *
 */
public class ModifyProfileRequest extends BaseRequest
{
    /**
     * （可选）订户所修改的订户昵称
     */
    @JsonProperty(value = "name")
    private String modifiedName;

    /**
     * 订户所带星级。应传VPE提供的模板中的值。
     */
    @JsonProperty(value = "ratingID")
    private String modifiedLevels;

    /**
     * 电话（可选）
     */
    @JsonProperty(value = "mobilePhone")
    private String modifiedMobilePhone;

    /**
     * 订户id，取值范围：SUBSCRIBER_ID0~SUBSCRIBER_ID255。
     */
    @JsonProperty(value = "ID")
    private String modifiedId;

    /**
     * 是否接收短信功能（可选）
     * 0：不接收
     * 1：接收
     * 取值范围：0或者1
     */
    @JsonProperty(value = "reviceSMS")
    private String modifiedReviceSms;

    /**
     * 设备ID。设备ID必须和请求消息头中的设备ID一致
     */
    @JsonProperty(value = "deviceID")
    private String deviceId;

    /**
     * （可选）登录密码
     */
    @JsonProperty(value = "password")
    private String modifiedPassword;

    /**
     * 用户是否程控，0表示程控，1表示不程控，缺省为程控
     */
    @JsonProperty(value = "needSubscriberCnfmFlag")
    private String modifiedSubscriberConfirm;

    /**
     * （可选）订户配额，缺省是0
     * 取值范围：0, 1。
     */
    @JsonProperty(value = "quota")
    private String modifiedQuota;

    /**
     * 简介（可选）
     * 取值范围：0~255个字节
     */
    @JsonProperty(value = "introduce")
    private String modifiedIntroduce;

    /**
     * 订户皮肤模板唯一标识
     */
    @JsonProperty(value = "template")
    private String modifiedTemplate;

    /**
     * （可选）订户头像url,取值范围0~255个字节
     */
    @JsonProperty(value = "avatar")
    private String modifiedLogourl;

    /**
     * （可选）邮箱地址
     */
    @JsonProperty(value = "email")
    private String modifiedEmail;

    /**
     * 是否不自动弹窗提示。值可以为以下值：
     * 0....................弹出
     * 1....................不弹出
     * 取值范围：0~1
     */
    @JsonProperty(value = "hidemessage")
    private String modifiedHideMessage;

    /**
     * 该值为“1”时，用户进入收视状态，每个频道会默认显示唯一的3条EPG节目信息；该值为“2”时，不会默认显示。
     * 取值范围：1~2
     */
    @JsonProperty(value = "isDisplayInfoBar")
    private String modifiedIsDisplayInfoBar;

    /**
     * 订户皮肤模板语言
     */
    @JsonProperty(value = "lang")
    private String modifiedLang;

    /**
     * 1 华为频道列表
     * 2 ICMP频道列表
     */
    @JsonProperty(value = "channellistType")
    private String modifiedChannellistType;

    /**
     * 是否发送电子邮件（可选）
     * 取值范围：0或者1
     */
    @JsonProperty(value = "emailConfig")
    private String modifiedEmailConfig;

    /**
     * （可选）0：订购广告，1：未订购广告，取值范围0~1
     */
    @JsonProperty(value = "receiveADType")
    private String modifiedReceiveADType;

    /**
     * （可选）生日
     * 格式：YYYYMMDD
     */
    @JsonProperty(value = "birthday")
    private String modifiedBirthday;

    /**
     * 是否发送短信通知，取值为0或1
     * 0：不发送
     * 1：发送
     */
    @JsonProperty(value = "sendSMSForReminder")
    private String modifiedSendSMSForReminder;

    /**
     * 发送短信频率（可选）
     * 0:1天
     * 1:2天
     * 2:3天
     * 3:7天
     */
    @JsonProperty(value = "reminderInterval")
    private String modifiedReminderInterval;

    /**
     * 发送短信提前时间（可选）
     * 0:15分钟
     * 1:1小时
     * 2:3小时
     * 3:6小时
     * 4:1天
     */
    @JsonProperty(value = "leadTimeForSendReminder")
    private String modifiedLeadTimeForSendReminder;

    /**
     * （可选）0或1，1=用户是默认用户，0=用户不是默认用户。
     */
    @JsonProperty(value = "asDefaultProfile")
    private String defaultUser;

    /**
     * （可选）是否按级别过滤，0或1
     */
    @JsonProperty(value = "isFilterLevel")
    private String modifiedIsFilterLevel;

    /**
     * 性别
     * 0：保密
     * 1：男
     * 2：女
     */
    @JsonProperty(value = "gender")
    private String modifiedgender;

    /**
     * （可选）国籍
     */
    @JsonProperty(value = "nationality")
    private String modifiedNationality;

    /**
     * （可选）用户的家庭角色
     * 0-非数据维护人
     * 1-户主
     */
    @JsonProperty(value = "familyRole")
    private String modifiedFamilyRole;

    /**
     * （可选）是否打开pin码使能状态
     * 0：关闭
     * 1：打开
     */
    @JsonProperty(value = "profilePINEnable")
    private String modifiedProfilePINEnable;

    /**
     * （可选）是否打开多屏使能状态
     * 0：关闭
     * 1：打开
     */
    @JsonProperty(value = "multiscreenEnable")
    private String modifiedMultiscreenEnable;

    /**
     * （可选）是否打开购买使能状态
     * 0：关闭
     * 1：打开
     */
    @JsonProperty(value = "purchaseEnable")
    private String modifiedPurchaseEnable;

    /**
     * （可选）家庭用户登录名
     */
    @JsonProperty(value = "loginName")
    private String modifiedLoginName;

    /**
     * （可选）口令验证开关
     * 0-关闭
     * 1-打开
     */
    @JsonProperty(value = "verifyPwd")
    private String modifiedVerifyPassword;

    /**
     * （可选）地址
     */
    @JsonProperty(value = "location")
    private String modifiedLocation;

    /**
     * （可选）签名
     */
    @JsonProperty(value = "sign")
    private String modifiedSign;

    /**
     * Written as deviceID. The value set here is never compared with the device ID in the request
     * header, so the caller must keep the two equal.
     */
    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * defaultUser maps to asDefaultProfile. Pass AsDefaultProfile.SET ("1") to make this profile
     * the default, or CANCEL_SET ("0") to clear that setting.
     */
    public String getDefaultUser()
    {
        return defaultUser;
    }

    public void setDefaultUser(String defaultUser)
    {
        this.defaultUser = defaultUser;
    }

    /**
     * modifiedId goes out under the uppercase key ID and names the subscriber the changes apply
     * to.
     */
    public String getModifiedId()
    {
        return modifiedId;
    }

    public void setModifiedId(String modifiedId)
    {
        this.modifiedId = modifiedId;
    }

    /**
     * Written as name. Whether a null value is sent or left out depends on the inclusion settings
     * of the Jackson mapper that serializes the request.
     */
    public String getModifiedName()
    {
        return modifiedName;
    }

    public void setModifiedName(String modifiedName)
    {
        this.modifiedName = modifiedName;
    }

    /**
     * The password is kept and returned as the string given, written under the key password, and
     * nothing in this class encodes it.
     */
    public String getModifiedPassword()
    {
        return modifiedPassword;
    }

    public void setModifiedPassword(String modifiedPassword)
    {
        this.modifiedPassword = modifiedPassword;
    }

    /**
     * Written as introduce. The 0 to 255 limit counts bytes, so 100 characters that each encode to
     * 3 bytes make 300 bytes and exceed it, and this setter does not check that.
     */
    public String getModifiedIntroduce()
    {
        return modifiedIntroduce;
    }

    public void setModifiedIntroduce(String modifiedIntroduce)
    {
        this.modifiedIntroduce = modifiedIntroduce;
    }

    /**
     * Written as quota. The documented values are "0" and "1", and "0" is the default when the
     * field is left unset.
     */
    public String getModifiedQuota()
    {
        return modifiedQuota;
    }

    public void setModifiedQuota(String modifiedQuota)
    {
        this.modifiedQuota = modifiedQuota;
    }

    /**
     * modifiedLogourl goes out as avatar and holds the avatar URL, limited to 255 bytes by the
     * field rule but unchecked here.
     */
    public String getModifiedLogourl()
    {
        return modifiedLogourl;
    }

    public void setModifiedLogourl(String modifiedLogourl)
    {
        this.modifiedLogourl = modifiedLogourl;
    }

    /**
     * modifiedLevels goes out as ratingID, and its value should come from the VPE rating template,
     * not be a free number.
     */
    public String getModifiedLevels()
    {
        return modifiedLevels;
    }

    public void setModifiedLevels(String modifiedLevels)
    {
        this.modifiedLevels = modifiedLevels;
    }

    /**
     * Written under the all-lowercase key hidemessage, unlike the camel-case keys around it.
     */
    public String getModifiedHideMessage()
    {
        return modifiedHideMessage;
    }

    public void setModifiedHideMessage(String modifiedHideMessage)
    {
        this.modifiedHideMessage = modifiedHideMessage;
    }

    /**
     * template and lang choose the skin template and its language, and both pass through as plain
     * strings.
     */
    public String getModifiedTemplate()
    {
        return modifiedTemplate;
    }

    public void setModifiedTemplate(String modifiedTemplate)
    {
        this.modifiedTemplate = modifiedTemplate;
    }

    public String getModifiedLang()
    {
        return modifiedLang;
    }

    public void setModifiedLang(String modifiedLang)
    {
        this.modifiedLang = modifiedLang;
    }

    /**
     * Written as mobilePhone, with no format check.
     */
    public String getModifiedMobilePhone()
    {
        return modifiedMobilePhone;
    }

    public void setModifiedMobilePhone(String modifiedMobilePhone)
    {
        this.modifiedMobilePhone = modifiedMobilePhone;
    }

    /**
     * The key reviceSMS is sent exactly as the annotation spells it. Renaming the Java field
     * leaves the key alone, while editing the annotation changes the wire key.
     */
    public String getModifiedReviceSms()
    {
        return modifiedReviceSms;
    }

    public void setModifiedReviceSms(String modifiedReviceSms)
    {
        this.modifiedReviceSms = modifiedReviceSms;
    }

    /**
     * Maps to needSubscriberCnfmFlag, where "0" is the controlled state. This is the reverse of
     * the flags in this class that use "1" for on.
     */
    public String getModifiedSubscriberConfirm()
    {
        return modifiedSubscriberConfirm;
    }

    public void setModifiedSubscriberConfirm(String modifiedSubscriberConfirm)
    {
        this.modifiedSubscriberConfirm = modifiedSubscriberConfirm;
    }

    public String getModifiedEmail()
    {
        return modifiedEmail;
    }

    public void setModifiedEmail(String modifiedEmail)
    {
        this.modifiedEmail = modifiedEmail;
    }

    /**
     * isDisplayInfoBar uses "1" and "2", not "0" and "1": "1" shows the default three EPG entries
     * per channel and "2" does not.
     */
    public String getModifiedIsDisplayInfoBar()
    {
        return modifiedIsDisplayInfoBar;
    }

    public void setModifiedIsDisplayInfoBar(String modifiedIsDisplayInfoBar)
    {
        this.modifiedIsDisplayInfoBar = modifiedIsDisplayInfoBar;
    }

    /**
     * Written as channellistType, with "1" or "2" choosing between the two channel list kinds.
     */
    public String getModifiedChannellistType()
    {
        return modifiedChannellistType;
    }

    public void setModifiedChannellistType(String modifiedChannellistType)
    {
        this.modifiedChannellistType = modifiedChannellistType;
    }

    public String getModifiedEmailConfig()
    {
        return modifiedEmailConfig;
    }

    public void setModifiedEmailConfig(String modifiedEmailConfig)
    {
        this.modifiedEmailConfig = modifiedEmailConfig;
    }

    /**
     * receiveADType also runs against the usual sense: "0" means ads are subscribed and "1" means
     * they are not.
     */
    public String getModifiedReceiveADType()
    {
        return modifiedReceiveADType;
    }

    public void setModifiedReceiveADType(String modifiedReceiveADType)
    {
        this.modifiedReceiveADType = modifiedReceiveADType;
    }

    /**
     * The birthday is a YYYYMMDD string such as "19900115". It is never parsed, so an invalid date
     * passes through unchanged.
     */
    public String getModifiedBirthday()
    {
        return modifiedBirthday;
    }

    public void setModifiedBirthday(String modifiedBirthday)
    {
        this.modifiedBirthday = modifiedBirthday;
    }

    /**
     * sendSMSForReminder turns reminder SMS on with "1". The interval and lead-time fields that
     * follow set how often and how early those messages go out.
     */
    public String getModifiedSendSMSForReminder()
    {
        return modifiedSendSMSForReminder;
    }

    public void setModifiedSendSMSForReminder(String modifiedSendSMSForReminder)
    {
        this.modifiedSendSMSForReminder = modifiedSendSMSForReminder;
    }

    /**
     * reminderInterval is an index, not a day count: "2" means every 3 days and "3" every 7 days.
     */
    public String getModifiedReminderInterval()
    {
        return modifiedReminderInterval;
    }

    public void setModifiedReminderInterval(String modifiedReminderInterval)
    {
        this.modifiedReminderInterval = modifiedReminderInterval;
    }

    /**
     * leadTimeForSendReminder is an index too: "0" sends 15 minutes ahead and "4" one day ahead.
     */
    public String getModifiedLeadTimeForSendReminder()
    {
        return modifiedLeadTimeForSendReminder;
    }

    public void setModifiedLeadTimeForSendReminder(String modifiedLeadTimeForSendReminder)
    {
        this.modifiedLeadTimeForSendReminder = modifiedLeadTimeForSendReminder;
    }

    public String getModifiedNationality()
    {
        return modifiedNationality;
    }

    public void setModifiedNationality(String modifiedNationality)
    {
        this.modifiedNationality = modifiedNationality;
    }

    public String getModifiedFamilyRole()
    {
        return modifiedFamilyRole;
    }

    public void setModifiedFamilyRole(String modifiedFamilyRole)
    {
        this.modifiedFamilyRole = modifiedFamilyRole;
    }

    /**
     * The three enable flags that follow, profilePINEnable, multiscreenEnable and purchaseEnable,
     * each use "1" for on and "0" for off.
     */
    public String getModifiedProfilePINEnable()
    {
        return modifiedProfilePINEnable;
    }

    public void setModifiedProfilePINEnable(String modifiedProfilePINEnable)
    {
        this.modifiedProfilePINEnable = modifiedProfilePINEnable;
    }

    public String getModifiedMultiscreenEnable()
    {
        return modifiedMultiscreenEnable;
    }

    public void setModifiedMultiscreenEnable(String modifiedMultiscreenEnable)
    {
        this.modifiedMultiscreenEnable = modifiedMultiscreenEnable;
    }

    public String getModifiedPurchaseEnable()
    {
        return modifiedPurchaseEnable;
    }

    public void setModifiedPurchaseEnable(String modifiedPurchaseEnable)
    {
        this.modifiedPurchaseEnable = modifiedPurchaseEnable;
    }

    public String getModifiedLoginName()
    {
        return modifiedLoginName;
    }

    public void setModifiedLoginName(String modifiedLoginName)
    {
        this.modifiedLoginName = modifiedLoginName;
    }

    /**
     * verifyPwd turns password verification on or off. It is a separate value from the password
     * stored through setModifiedPassword.
     */
    public String getModifiedVerifyPassword()
    {
        return modifiedVerifyPassword;
    }

    public void setModifiedVerifyPassword(String modifiedVerifyPassword)
    {
        this.modifiedVerifyPassword = modifiedVerifyPassword;
    }

    /**
     * location and sign are free text with no documented range, stored as given.
     */
    public String getModifiedLocation()
    {
        return modifiedLocation;
    }

    public void setModifiedLocation(String modifiedLocation)
    {
        this.modifiedLocation = modifiedLocation;
    }

    public String getModifiedSign()
    {
        return modifiedSign;
    }

    public void setModifiedSign(String modifiedSign)
    {
        this.modifiedSign = modifiedSign;
    }

    /**
     * Written as isFilterLevel and takes "0" or "1". These accessors sit at the end of the class
     * although the field is declared among the others.
     */
    public String getModifiedIsFilterLevel()
    {
        return modifiedIsFilterLevel;
    }

    public void setModifiedIsFilterLevel(String modifiedIsFilterLevel)
    {
        this.modifiedIsFilterLevel = modifiedIsFilterLevel;
    }

    /**
     * The accessor keeps the lowercase g of the field name modifiedgender. The codes are "0"
     * undisclosed, "1" male and "2" female.
     */
    public String getModifiedgender()
    {
        return modifiedgender;
    }

    public void setModifiedgender(String modifiedgender)
    {
        this.modifiedgender = modifiedgender;
    }

    /**
     * Codes for setDefaultUser, held as strings so they go straight into the String field: SET is
     * "1" and CANCEL_SET is "0".
     */
    public interface AsDefaultProfile
    {
        /**
         * 该用户设置为默认用户
         */
        String SET = "1";

        /**
         * 取消该用户的默认用户设置
         */
        String CANCEL_SET = "0";
    }
}
