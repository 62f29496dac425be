/*
 * Carries the outcome of a playback rights check: what is to be played (play type, content, media,
 * parent VOD and PVR ids, URL, time window), whether it is subscribed, controlled or geo-blocked,
 * and two lists of Product offers split into month and time products. It holds no logic, and each
 * field is read and written only through its plain getter and setter.
 */
package com.huawei.ott.module.right.bean;

import com.huawei.ott.vpe.vpenode.Product;

import java.util.List;

public class RightBean {

    private String playType;

    private List<Product> monthProductList;

    private List<Product> timeProductList;

    private String playURL;

    private String startTime;

    /**
     * Status flags are kept as strings, stored exactly as set with no parsing, and stay null until
     * their setter runs.
     */
    private String isSubscribed;

    private String isControled;

    private String isGEOBlocked;

    private String contentId;

    private String mediaId;

    private String fatherVODId;

    /**
     * The value 1 equals RightConstant.PwdDialogType.BUY_TYPE.
     */
    private String pwdType; // 1:buy type

    private String pvrId;

    /**
     * startTime, beginTime and endTime are independent strings; setting one leaves the others
     * unchanged, and the bean does no ordering or format check.
     */
    private String beginTime;

    private String endTime;

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public List<Product> getMonthProductList() {
        return monthProductList;
    }

    public void setMonthProductList(List<Product> monthProductList) {
        this.monthProductList = monthProductList;
    }

    public List<Product> getTimeProductList() {
        return timeProductList;
    }

    public void setTimeProductList(List<Product> timeProductList) {
        this.timeProductList = timeProductList;
    }

    public String getPlayURL() {
        return playURL;
    }

    public void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getIsControled() {
        return isControled;
    }

    public void setIsControled(String isControled) {
        this.isControled = isControled;
    }

    public String getIsGEOBlocked() {
        return isGEOBlocked;
    }

    public void setIsGEOBlocked(String isGEOBlocked) {
        this.isGEOBlocked = isGEOBlocked;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * The parameter is spelled mediaID while the field is mediaId, so the assignment needs no this
     * prefix.
     */
    public void setMediaId(String mediaID) {
        mediaId = mediaID;
    }

    public String getFatherVODId() {
        return fatherVODId;
    }

    public void setFatherVODId(String fatherVODId) {
        this.fatherVODId = fatherVODId;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getPVRId() {
        return pvrId;
    }

    public void setPVRId(String pvrId) {
        this.pvrId = pvrId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
