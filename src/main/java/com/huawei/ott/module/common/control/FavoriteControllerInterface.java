/*
 * Favorite operations on top of task tracking: change a favorite and get an int id back, or query
 * favorites by picture size.
 */
package com.huawei.ott.module.common.control;

import com.huawei.ott.module.base.control.BaseControllerInterface;

public interface FavoriteControllerInterface extends BaseControllerInterface
{
    public int favoriteManagement(String action, String contentId,
            String contentType, int autoCover);
    
    public void queryFavorite(String pictureSize);

}
