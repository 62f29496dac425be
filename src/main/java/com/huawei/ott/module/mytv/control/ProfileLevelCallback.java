/*
 * Callback for rating list queries; QUERY_RATING_FAIL is the type passed when a query fails.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.vpenode.Rating;

import java.util.List;

/**
 * 获取年龄等级
 * 
 * 
 */
public interface ProfileLevelCallback {
    String QUERY_RATING_FAIL = "1";

    void getRatingListSuccess(List<Rating> ratingList);

    void getRatingListException(String type);
}
