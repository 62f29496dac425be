/*
 * Gathers the parameters of a download URL request, and Jackson writes each under the name in its
 * @JsonProperty annotation. Which fields matter depends on businessType: the begin and end times
 * are for recorded live courses, pvrId names a user recording, and contentId is a program ID for
 * on-demand or a channel ID for live. Every field is a String with a plain getter and setter. The
 * two nested interfaces list the expected codes, and nothing here enforces them.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDownloadUrlRequest extends BaseRequest
{
    /**
     * 课程或直播频道id，取值范围0~2147483647
     */
    @JsonProperty(value = "mediaId")
    private String mediaId;
    
    /**
     * 内容ID，点播为节目ID，直播为频道ID，取值范围:点播: PGM_ID0~PGM_ID255， 直播为CHN_ID0~CHN_ID255
     */
    @JsonProperty(value = "contentId")
    private String contentId;
    
    /**
     * 直播录制课程下载时，为课程开始时间，格式YYYYMMDDhhmmss，例如：20120504130000
     */
    @JsonProperty(value = "beginTime")
    private String beginTime;
    
    /**
     * 直播录制课程下载时，为课程结束时间，格式YYYYMMDDhhmmss，例如：20120504140000
     */
    @JsonProperty(value = "endTime")
    private String endTime;
    
    /**
     * 业务类型 1：点播 2：直播 8：录制 5：回看
     */
    @JsonProperty(value = "businessType")
    private String businessType;
    
    /**
     * 用户录制id
     */
    @JsonProperty(value = "pvrId")
    private String pvrId;
    
    /**
     * 内容类型：
     * channel:频道
     * program:回看节目
     * vod:点播频道。
     */
    @JsonProperty(value = "contentType")
    private String contentType;
    
    /**
     * Both times are plain YYYYMMDDhhmmss strings, so 20120504130000 to 20120504140000 spans one
     * hour. Nothing here parses them or checks that end comes after begin.
     */
    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getBusinessType()
    {
        return businessType;
    }
    
    public String getContentType()
    {
        return contentType;
    }
    
    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setBusinessType(String businessType)
    {
        this.businessType = businessType;
    }
    
    public String getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getPVRId()
    {
        return pvrId;
    }

    public void setPVRId(String pvrId)
    {
        this.pvrId = pvrId;
    }

    /**
     * The codes are strings, not ints, and are not consecutive: VOD "1", LIVETV "2", CATCH_UP_TV
     * "5", NPVR "8". Compare them with equals, as in "8".equals(getBusinessType()).
     */
    public interface BusinessType
    {
        /**
         * 点播
         */
        String VOD = "1";
        
        /**
         * 直播
         */
        String LIVETV = "2";
        
        /**
         * 录制
         */
        String NPVR = "8";
        
        /**
         * Catch up TV
         */
        String CATCH_UP_TV = "5";
    }
    
    /**
     * This ContentType is separate from those of the other request classes, and only this one has
     * PROGRAM, so take values for this request from here.
     */
    public interface ContentType
    {
        /**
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
         * 点播音乐
         */
        String AUDIO_VOD = "AUDIO_VOD";
        /**
         * 音乐频道
         */
        String AUDIO_CHANNEL = "AUDIO_CHANNEL";
        
        /**
         * 视频频道
         */
        String VIDEO_CHANNEL = "VIDEO_CHANNEL";
        /**
         * 回看节目
         */
        String PROGRAM = "PROGRAM";
    }
}
