/*
 * Describes what to play: content, media and playbill IDs, a begin and end time, and the product,
 * profile and device behind the request, all as Strings. The fields carry a "played" prefix while
 * the getters and setters use the bare names, and the JSON key on each field sets its wire name.
 * PlayType lists the codes meant for the playtype key.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayRequest extends BaseRequest{

    /**
     * Most keys here are lowercase ("contentid", "mediaid"), but productId, profileId and deviceId
     * keep camel case, so copy each key exactly as written when adding a field.
     */
    @JsonProperty("contentid")
    private String playedContentId;

    @JsonProperty("playtype")
    private String playedPlayType;

    @JsonProperty("mediaid")
    private String playedMediaId;


    @JsonProperty("playbillid")
    private String playedPlayBillId;


    /**
     * Begin and end times are plain Strings, and nothing in this class parses or orders them, so
     * any format check falls to the caller.
     */
    @JsonProperty("begintime")
    private String playedBeginTime;

    @JsonProperty("endtime")
    private String playedEndTime;


    @JsonProperty("productId")
    private String playedProductId;


    @JsonProperty("profileId")
    private String playedProfileId;


    @JsonProperty("deviceId")
    private String playedDeviceId;

    public String getPlayType() {
        return playedPlayType;
    }
    public void setPlayType(String playType) {
        playedPlayType = playType;
    }
    public String getContentId() {
        return playedContentId;
    }
    public void setContentId(String contentId) {
        playedContentId = contentId;
    }
    public String getMediaId() {
        return playedMediaId;
    }
    public void setMediaId(String mediaId) {
        playedMediaId = mediaId;
    }
    public String getPlayBillId() {
        return playedPlayBillId;
    }
    public void setPlayBillId(String playbillid) {
        playedPlayBillId = playbillid;
    }
    public String getBeginTime() {
        return playedBeginTime;
    }
    public void setBeginTime(String beginTime) {
        playedBeginTime = beginTime;
    }
    public String getEndTime() {
        return playedEndTime;
    }
    public void setEndTime(String endTime) {
        playedEndTime = endTime;
    }
    public String getProductId() {
        return playedProductId;
    }
    public void setProductId(String productId) {
        playedProductId = productId;
    }
    public String getProfileId() {
        return playedProfileId;
    }
    public void setProfileId(String profileId) {
        playedProfileId = profileId;
    }
    public String getDeviceId() {
        return playedDeviceId;
    }
    public void setDeviceId(String deviceId) {
        playedDeviceId = deviceId;
    }

    /**
     * The codes jump from "6" straight to "9" for PVR, so the set is not a contiguous range and
     * cannot be checked with a numeric bound.
     */
    public interface PlayType {
        String VOD = "1";
        String LIVETV = "2";
        String NVOD = "3";
        String CATCH_UP_TV = "4";
        String TRAILER = "5";
        String BOOKMARK = "6";
        String PVR = "9";
    }
}
