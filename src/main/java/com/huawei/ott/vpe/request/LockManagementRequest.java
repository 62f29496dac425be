/*
 * Holds a lock request for one content item: its ID and type, the profile it applies to, and who
 * sets the lock. Jackson writes each field under its @JsonProperty name. The nested ContentType
 * and AdminLockType interfaces hold the string codes expected in contentType and adminLockType.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockManagementRequest extends BaseManageRequest
{
    /**
     * 内容ID。
     */
    @JsonProperty(value = "contentid")
    private String contentId;

    /**
     * 内容类型
     */
    @JsonProperty(value = "contenttype")
    private String contentType;
    
    /**
     * Profile ID。
     */
    @JsonProperty(value = "profileId")
    private String profileId;
    
    /**
     * 加锁类型，0为UserProfile加锁，1为管理员加锁
     */
    @JsonProperty(value = "adminLockType")
    private String adminLockType;
    
    /**
     * The JSON keys contentid and contenttype are lowercase, the same as in the favorites request.
     */
    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getProfileId()
    {
        return profileId;
    }

    public void setProfileId(String profileId)
    {
        this.profileId = profileId;
    }

    public String getAdminLockType()
    {
        return adminLockType;
    }

    /**
     * Accepts any string and rejects nothing, so pass AdminLockType.SUBSCRIBER_LOCK ("0") or
     * ADMIN_LOCK ("1").
     */
    public void setAdminLockType(String adminLockType)
    {
        this.adminLockType = adminLockType;
    }
    
    
    /**
     * Lists VOD and SUBJECT as well as the codes the favorites request uses, so a value valid here
     * may be missing from that request's list.
     */
    public interface ContentType
    {
        /*
         * 电视频道
         */
        String CHANNEL = "CHANNEL";
        /**
         * 点播资产
         */
        String VOD = "VOD";
        /**
         * 点播视频
         */
        String VIDEO_VOD = "VIDEO_VOD";
        /**
         * 频道页
         */
        String WEB_CHANNEL = "WEB_CHANNEL";
        /**
         * 点播音乐
         */
        String AUDIO_VOD = "AUDIO_VOD";
        /**
         * 应用
         */
        String VAS = "VAS";
        /**
         * 音乐频道
         */
        String AUDIO_CHANNEL = "AUDIO_CHANNEL";
        /**
         * 视频频道
         */
        String VIDEO_CHANNEL = "VIDEO_CHANNEL";
        /**
         * 直播共享频道
         */
        String FILECAST_CHANNEL = "FILECAST_CHANNEL";
        /**
         * 节目单 。
         */
        String SUBJECT = "SUBJECT";
    }
    
    public interface AdminLockType
    {
        /*
         * UserProfile加锁
         */
        String SUBSCRIBER_LOCK = "0";
        /*
         * 管理员加锁
         */
        String ADMIN_LOCK = "1";
    }

}
