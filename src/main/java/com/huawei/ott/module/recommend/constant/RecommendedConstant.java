/*
 * Holds string keys for the recommendation screens, the two category IDs that
 * RecommendedController renames, a phone picture size code and a VOD list count for phones.
 */
package com.huawei.ott.module.recommend.constant;

public class RecommendedConstant {

    public static final String ID_YOU_MAY_LIKE = "youMayLike";

    public static final String ID_EVERYONE_IS_WATCHING = "everyoneIsWatching";

    public static final String POSITION = "position";

    public static final String RECM_MORE_ACTIVITY_KEY = "RecmMoreActivity";

    public static final String PICTURE_SIZE_PHONE = "M";

    public static final int VOD_LIST_COUNT_ON_PHONE = 12;
}
