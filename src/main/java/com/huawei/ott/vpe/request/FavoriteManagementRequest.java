/*
 * Holds the fields of one favorites request, and Jackson writes each under the name in its
 * @JsonProperty annotation. contentid and contenttype are all lowercase while favoId and autoCover
 * are mixed case, so renaming a Java field leaves the wire key as it was. getAction and setAction
 * override the base request's accessors and keep the action in the field declared here.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/***
 * 收藏接口通过<action>参数来执行添加、请求和删除收藏操作，<contentType>参数来指定要添加、获取和删除的内容为频道还是点播。
 *
 */
public class FavoriteManagementRequest extends BaseManageRequest
{
    @JsonProperty(value = "contentid")
    private String contentId;
    
    @JsonProperty(value = "action")
    private String action;
    
    @JsonProperty(value = "contenttype")
    private String contentType;
    
    @JsonProperty(value = "favoId")
    private String favoId;
    
    @JsonProperty(value = "autoCover")
    private String autoCover;

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * Reads the field declared in this class, which Jackson writes under the key action.
     */
    @Override
    public String getAction()
    {
        return action;
    }

    @Override
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * The contentType accessors are named getFavoriteContentType and setFavoriteContentType, while
     * the JSON key still comes from the field annotation as contenttype.
     */
    public String getFavoriteContentType()
    {
        return contentType;
    }

    public void setFavoriteContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getFavoId()
    {
        return favoId;
    }

    public void setFavoId(String favoId)
    {
        this.favoId = favoId;
    }

    public String getAutoCover()
    {
        return autoCover;
    }

    /**
     * autoCover is a String but the AutoCover codes are ints, so a caller converts them, for
     * example String.valueOf(AutoCover.SUPPORT) gives "0".
     */
    public void setAutoCover(String autoCover)
    {
        this.autoCover = autoCover;
    }
    
    public interface ContentType
    {
        /*
         * 电视频道
         */
        String CHANNEL = "CHANNEL";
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
    }
    
    public interface AutoCover
    {
        /*
         * 多次添加收藏时，支持自动覆盖之前的收藏
         */
        int SUPPORT = 0;
        /*
         * 多次添加收藏时，不支持自动覆盖之前的收藏
         */
        int UNSUPPORT = 1;
    }
}
