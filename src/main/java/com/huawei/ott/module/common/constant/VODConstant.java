/*
 * VOD screen constants: content type ids, grid column and item counts for phone and pad layouts,
 * intent and bundle keys, favorite states and a result code.
 */
package com.huawei.ott.module.common.constant;

public interface VODConstant
{

    /**
     * 点播VOD附件名字类型：0:节目 1：连续剧 2:集数
     */
    public static final int VOD_TYPE_NON_SERISE = 0;

    /**
     * Without a modifier these interface fields are still public, static and final; the list,
     * category and season types take 0, 1 and 2.
     */
    static final int TYPE_VOD_LIST = 0;

    static final int TYPE_CATEGORY = 1;

    static final int TYPE_SEASON = 2;

    public static final int TYPE_VOD_MAIN_COUNT = 2;

    /** 手机端VOD分类列表列数 */
    public static final int VOD_CATEGORY_NUMCOLUMNS = 2;

    /** pad端VOD分类列表列数 */
    public static final int PAD_VOD_CATEGORY_NUMCOLUMNS = 5;

    /** pad端VOD列表列数 */
    public static final int PAD_VOD_LIST_NUMCOLUMNS = 6;

    /** 手机端VOD列表列数 */
    public static final int VOD_LIST_NUMCOLUMNS = 3;

    /** 手机端VOD列表界面列数 */
    public static final int VOD_LIST_ACTIVITY_NUMCOLUMNS = 3;

    /** pad端VOD列表界面列数 */
    public static final int PAD_VOD_LIST_ACTIVITY_NUMCOLUMNS = 6;

    /**
     * VOD主界面点播海报个数
     */
    public static final int SHOW_VOD_LIST_SIZE = 6;

    /**
     * pad主界面点播分类个数
     */
    public static final int PAD_SHOW_CATEGORY_LIST_SIZE = 4;

    /**
     * 手机主界面点播分类个数
     */
    public static final int SHOW_CATEGORY_LIST_SIZE = 4;

    /** VOD影片ID的key */
    public static final String VOD_ID = "VOD_ID";

    /** VOD详情界面key */
    public static final String VOD_DETAIL_ACTIVITY_KEY = "VODDetailActivity";

    /** VODListActivity界面key */
    public static final String VOD_VOD_LIST_ACTIVITY_KEY = "VODListActivity";

    /** VODCategoryListActivity界面key */
    public static final String VOD_CATEGORY_LIST_ACTIVITY_KEY = "VODCategoryListActivity";

    /** VOD影片的顶级剧集key */
    public static final String VOD_SEASON_PARENT_KEY = "vod_season_parent_key";

    /** VOD影片的二级剧集key */
    public static final String VOD_SEASON_SUB_KEY = "vod_season_sub_key";

    /**
     * Favorite flag values: 1 when the VOD is in favorites and 0 when it is not.
     */
    public static final int VOD_IS_FAVORITED = 1;

    public static final int VOD_IS_NOT_FAVORITED = 0;

    /** vod列表界面跳转vod详情back时回传的key */
    public static final String EXTRA_VOD = "mvod";

    public static final int RESULT_CODE = 101;

    /**
     * Intent keys for the director, actor and score values, and for the stills list and a still
     * index.
     */
    public static final String DIRECTOR = "VOD_DIRECTOR";

    public static final String ACTOR = "VOD_ACTOR";

    public static final String VOD_SCORE = "VOD_SCORE";

    public static final String VOD_STILLS_KEY = "VODStills";

    public static final String VOD_STILL_INDEX_KEY = "VODStillIndex";

    /**
     * This is a String, not an int, so compare it with equals against string values such as "1".
     */
    public static final String IS_TOOLBOX_VOD = "1";

    /**
     * Negative value -1, kept apart from the non-negative type ids above.
     */
    public static final int FEATURE_FLAG = -1;

}
