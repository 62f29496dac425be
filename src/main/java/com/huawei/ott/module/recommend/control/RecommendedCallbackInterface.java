package com.huawei.ott.module.recommend.control;

import com.huawei.ott.vpe.vpenode.BannerVOD;
import com.huawei.ott.vpe.vpenode.CategoryDetail;
import com.huawei.ott.vpe.vpenode.VOD;

import java.util.List;

/**
 * 
 * the interface of RecommendedController
 */
public interface RecommendedCallbackInterface {
    
    // the EXCEPTION code of queryHomeRecommend interface
    public static final int EXCEPTION_QUERY_HOME_RECOMMEND = 1000;
    // the EXCEPTION code of queryVODFromCategory interface
    public static final int EXCEPTION_QUERY_VOD_FROM_CATEGORY = 1001;
    
    /**
     * Receives the banner and category lists as the server returned them; either may be null.
     */
    public void showRecommendedHome(List<BannerVOD> bannerVODList,
            List<CategoryDetail> homeCategoryList);
    
    public void showRecommendedMore(List<VOD> vodList, int total, String detailId);
    
    /**
     * errorCode is one of the EXCEPTION_ constants above, telling which query failed.
     */
    public void onException(int errorCode);
}
