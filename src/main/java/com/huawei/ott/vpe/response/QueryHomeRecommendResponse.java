package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;

import java.util.List;

/**
 * 描述： 获取首页推荐列表
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)

public class QueryHomeRecommendResponse extends BaseResponse {

    /**
     * bannerVOD列表
     */
    @JsonProperty("bannerVODList")
    private List<BannerVOD> bannerVODList;

    /**
     * 类目列表
     */
    @JsonProperty("homeCategoryList")
    private List<CategoryDetail> homeCategoryList;

    /**
     * Gets banner vod list.
     *
     * @return the banner vod list
     */
    public List<BannerVOD> getBannerVODList() {
        // Returns the stored list itself. It is null when the JSON had no bannerVODList.
        return bannerVODList;
    }

    /**
     * Sets banner vod list.
     *
     * @param bannerVODList the banner vod list
     */
    public void setBannerVODList(List<BannerVOD> bannerVODList) {
        // Stores the given reference without copying it.
        this.bannerVODList = bannerVODList;
    }

    /**
     * Gets home category list.
     *
     * @return the home category list
     */
    public List<CategoryDetail> getHomeCategoryList() {
        // Null when the JSON had no homeCategoryList. The two lists are independent, and either
        // may come without the other.
        return homeCategoryList;
    }

    /**
     * Sets home category list.
     *
     * @param homeCategoryList the home category list
     */
    public void setHomeCategoryList(List<CategoryDetail> homeCategoryList) {
        // Stores the given reference without copying it.
        this.homeCategoryList = homeCategoryList;
    }
}
