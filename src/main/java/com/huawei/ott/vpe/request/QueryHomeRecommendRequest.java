/*
 * Builds a home-page recommendation query from four String settings: how many banner VOD items,
 * how many VOD items per home category, whether sub-content is expanded, and a picture size. It
 * extends BaseQueryRequest and overrides its picture-size accessors so that they read and write
 * this class's own pictureSize field.
 */
package com.huawei.ott.vpe.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryHomeRecommendRequest extends BaseQueryRequest{

    @JsonProperty("bannerVODCount")
    private String bannerVODCount;
    @JsonProperty("homeCategoryVODCount")
    private String homeCategoryVODCount;
    @JsonProperty("expandSubContent")
    private String expandSubContent;
    @JsonProperty("pictureSize")
    private String pictureSize;

    public QueryHomeRecommendRequest(String bannerVODCount, String homeCategoryVODCount, String expandSubContent,
            String pictureSize)
    {
        super();
        this.bannerVODCount = bannerVODCount;
        this.homeCategoryVODCount = homeCategoryVODCount;
        this.expandSubContent = expandSubContent;
        this.pictureSize = pictureSize;
    }

    /**
     * Only the banner count is set, and homeCategoryVODCount, expandSubContent and pictureSize
     * stay null until their setters are called. For example, new QueryHomeRecommendRequest("5")
     * gives bannerVODCount "5" and leaves the rest null.
     */
    public QueryHomeRecommendRequest(String bannerVODCount) {
        super();
        this.bannerVODCount = bannerVODCount;
    }

    public String getBannerVODCount() {
        return bannerVODCount;
    }

    public void setBannerVODCount(String bannerVODCount) {
        this.bannerVODCount = bannerVODCount;
    }

    public String getHomeCategoryVODCount() {
        return homeCategoryVODCount;
    }

    public void setHomeCategoryVODCount(String homeCategoryVODCount) {
        this.homeCategoryVODCount = homeCategoryVODCount;
    }

    public String getExpandSubContent() {
        return expandSubContent;
    }

    public void setExpandSubContent(String expandSubContent) {
        this.expandSubContent = expandSubContent;
    }

    @Override
    public String getPictureSize() {
        return pictureSize;
    }

    @Override
    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }

    public interface ExpandSubContent{
        String DEFAULT_CATEGORY = "0";
        String ALL_CATEGORY = "1";
    }
}
