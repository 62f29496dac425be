/*
 * Combines a subscription order with the play that follows it in one request. It covers the
 * product to buy, whether it renews, and how it is paid (order mode, price objects, promo code,
 * discount fee, quota deduction). It also covers the content, media, category, time window and
 * device the play concerns. Every field is sent under the JSON key on its annotation, and the
 * nested interfaces list the String codes meant for continueType, contentType, businessType,
 * ordermode and quotaDeductFlag. Nothing here checks that a value matches one of those codes.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.memnode.MEMPriceObject;
import com.huawei.ott.vpe.vpenode.NamedParameter;

import java.util.List;

public class SubscribeAndPlayRequest extends BaseRequest{

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("continueType")
    private String continueType;

    @JsonProperty("contentType")
    private String contentType;

    @JsonProperty("contentId")
    private String contentId;

    @JsonProperty("businessType")
    private String businessType;

    /**
     * The keys "ordermode" and "priceobjects" are lowercase while the other keys here are camel
     * case. The wire names come from these annotations, not from the field names.
     */
    @JsonProperty("ordermode")
    private String orderMode;

    @JsonProperty("priceobjects")
    private List<MEMPriceObject> priceObjects;

    @JsonProperty("promoCode")
    private String promoCode;

    @JsonProperty("quotaDeductFlag")
    private String quotaDeductFlag;

    @JsonProperty("deviceId")
    private String deviceId;

    /**
     * Fee and times are plain Strings, and this class does no numeric or date parsing, so their
     * format is set by whoever fills them in.
     */
    @JsonProperty("discountFee")
    private String discountFee;

    @JsonProperty("beginTime")
    private String beginTime;

    @JsonProperty("mediaId")
    private String mediaId;

    @JsonProperty("authContentId")
    private String authContentId;

    @JsonProperty("endTime")
    private String endTime;

    @JsonProperty("categoryId")
    private String categoryId;

    /**
     * Extra name/value pairs of type NamedParameter, kept by reference in the same way as the
     * price objects.
     */
    @JsonProperty("extensionInfo")
    private List<NamedParameter> extensionInfo;

    @JsonProperty("ipqamSGId")
    private String ipqamSGId;

    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getContinueType() {
        return continueType;
    }
    public void setContinueType(String continueType) {
        this.continueType = continueType;
    }
    public String getContentType() {
        return contentType;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    public String getContentId() {
        return contentId;
    }
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    public String getBusinessType() {
        return businessType;
    }
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    public String getOrderMode() {
        return orderMode;
    }
    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }
    public List<MEMPriceObject> getPriceObjects() {
        return priceObjects;
    }
    /**
     * Spelled with a lowercase "o", unlike getPriceObjects. It stores the caller's list itself,
     * not a copy, so later changes to that list reach this request.
     */
    public void setPriceobjects(List<MEMPriceObject> priceObjects) {
        this.priceObjects = priceObjects;
    }
    public String getPromoCode() {
        return promoCode;
    }

    public interface ContinueType {
        String AUTO_CONTINUE = "1";
        String NON_AUTO_CONTINUE = "0";
    }

    /**
     * Unlike the other code sets, each content type code is the constant's own name spelled out,
     * for example VIDEO_VOD is "VIDEO_VOD".
     */
    public interface ContentType {
        String CHANNEL = "CHANNEL";
        String VIDEO_CHANNEL = "VIDEO_CHANNEL";
        String AUDIO_CHANNEL = "AUDIO_CHANNEL";
        String FILECAST_CHANNEL = "FILECAST_CHANNEL";
        String PROGRAM = "PROGRAM";
        String SUBJECT = "SUBJECT";
        String VOD = "VOD";
        String VIDEO_VOD = "VIDEO_VOD";
        String AUDIO_VOD = "AUDIO_VOD";
        String VAS = "VAS";
    }

    /**
     * The business codes skip "6" and "7" (NPVR is "8"). CATCH_UP_TV is "5" here but "4" in
     * PlayRequest.PlayType, so codes cannot be passed between the two types unchanged.
     */
    public interface BusinessType {
        String VOD = "1";
        String LIVETV = "2";
        String PPV = "3";
        String TSTV = "4";
        String CATCH_UP_TV = "5";
        String NPVR = "8";
    }

    /**
     * PREPAID is "10" after "3", so these codes are not a contiguous range.
     */
    public interface OrderMode {
        String CASH = "1";
        String INTEGRAL = "2";
        String TELECOM_INTEGRAL = "3";
        String PREPAID = "10";

    }

    public interface QuotaDeductFlag {
        String UNABLE = "0";
        String ABLE = "1";
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
    public String getQuotaDeductFlag() {
        return quotaDeductFlag;
    }
    public void setQuotaDeductFlag(String quotaDeductFlag) {
        this.quotaDeductFlag = quotaDeductFlag;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getDiscountFee() {
        return discountFee;
    }
    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }
    public String getBeginTime() {
        return beginTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public String getMediaId() {
        return mediaId;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public String getAuthContentId() {
        return authContentId;
    }
    public void setAuthContentId(String authContentId) {
        this.authContentId = authContentId;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public List<NamedParameter> getExtensionInfo() {
        return extensionInfo;
    }
    public void setExtensionInfo(List<NamedParameter> extensionInfo) {
        this.extensionInfo = extensionInfo;
    }
    public String getIpqamSGId() {
        return ipqamSGId;
    }
    public void setIpqamSGId(String ipqamSGId) {
        this.ipqamSGId = ipqamSGId;
    }


}
