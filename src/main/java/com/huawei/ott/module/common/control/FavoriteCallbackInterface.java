/*
 * Callbacks that FavoriteController invokes with task outcomes: a management success, a server
 * failure carrying an ErrorMessage, an exception, a favorites list, or a query exception message.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.vpe.errorcode.ErrorMessage;
import com.huawei.ott.vpe.vpenode.Favorite;

import java.util.List;

public interface FavoriteCallbackInterface
{

    /**
     * FavoriteController passes this as the requestType of onFavoriteManagementException whenever
     * a management task throws.
     */
    public static final int FAVORITE_MANAGEMENT_EXCEPTION = -1;

    // ======================请求成功：
    public void onFavoriteManagementSuccess();

    // ========================请求失败1
    public void onFavoriteManagementFailed(ErrorMessage errorMessage);

    // ========================请求失败2
    public void onFavoriteManagementException(int requestType);
    
    /**
     * <查询收藏内容 回调>
     * @param favorites
     */
    public void onQueryFavoriteResponse(List<Favorite> favorites);
    
    /**
     * <查询收藏内容 异常回调>
     * @param message
     * @param requestType
     */
    public void onQueryFavoriteException(String message, int requestType);
}
