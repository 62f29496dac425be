/*
 * Live TV constants shared across the module: favorite, playback, recording, lock and reminder
 * states, intent and map keys, initial collection sizes, and time spans in milliseconds. Interface
 * fields are implicitly public, static and final, so each value is a compile-time constant.
 */
package com.huawei.ott.module.common.constant;

public interface TVConstant
{
    /**
     * Starting capacities for lists and maps; the collections still grow past them.
     */
    public static final int LIST_INITIAL_SIZE = 10;

    public static final int MAP_INITIAL_SIZE = 16;

    /** 收藏状态：已加入收藏 */
    public static final int CHANNEL_FAVORITE = 1;

    /** 收藏状态：未加入收藏 */
    public static final int CHANNEL_UNFAVORITE = 0;

    public static final int TODAY_POS = 2;

    /**
     * 1000 * 60 gives 60000 milliseconds.
     */
    public static final long ONE_MINUTE_IN_MILLISECONDS = 1000 * 60;

    /** 播放状态：-1 :已过期节目 */
    public static final int PROGRAM_EXPIRED = -1;

    /** 播放状态：0 :即时播控节目 */
    public static final int PROGRAM_NOWING = 0;

    /** 播放状态：1 :超过播控节目，属于时移节目 */
    public static final int PROGRAM_FUTURE = 1;
    
    /** 是否可收看定义：0 : 不可收看，只允许预约收看 */
    public static final int CHANNEL_IS_DEFINITION = 1;
    
    /** 是否可收看TVOD：0 : 不可收看，只允许预约收看 */
    public static final int CHANNEL_IS_TVOD = 1;
    
    /** 可直播并可时移的节目：1 无录制标签的场景，满足可直播和可时移的条件> */
    public static final int PROGRAM_IS_TVOD = 1;

    /** NPVR录制状态: 0:未录制 */
    public static final int PROGRAM_NPVR_UNRECORDED = 0;

    /** NPVR录制状态: 1:单次录 */
    public static final int PROGRAM_NPVR_SINGLE = 1;

    /** NPVR录制状态: 2:系列录 */
    public static final int PROGRAM_NPVR_SERIES = 2;

    /** NPVR录制成功 */
    public static final int PROGRAM_RECORD_SUCCESS = 1;

    /** PVR录制基类：3：单次录制 */
    public static final int RECORDING_BASE_SINGLE = 3;

    /** PVR录制基类：2：系列录制 */
    public static final int RECORDING_BASE_SERIES = 2;

    /** NPVR电影锁定情况：0：未锁定 */
    public static final int CHANNEL_UNLOCKED = 0;

    /** NPVR电影锁定情况：1：已锁定 */
    public static final int CHANNEL_LOCKED = 1;

    /** NPVR音频类型：1：音频 */
    public static final int CHANNEL_TYPE_AUDIO = 1;

    public static final String EXTRA_REMINDER_INFO = "ReminderInfo";

    /**
     * Fixed id for the reminder notification; posting again with the same id replaces the earlier
     * notification rather than adding another one.
     */
    public static final int REMINDER_NOTIFY_ID = 20150825;

    public static final String REMINDER_TITLE = "Program Reminder";

    /** 广告预约提醒状态：0:广告未添加 */
    public static final int REMINDER_STATUS_UNADDED = 0;

    /** 广告预约提醒状态：1:广告已添加 */
    public static final int REMINDER_STATUS_ADDED = 1;

    public static final String CHANNEL_CATEGORY_MAP_KEY = "CHANNEL_CATEGORY_MAP_KEY";

    public static final String PROFILE_ID = "profileId";
    
    
    
    public static final String PACKAGE_NAME_GOOGLE_PLAY_STORE = "com.android.vending";
    
    /**应用版本*/
    public static final String PROPERTY_APP_VERSION = "appVersion";    
    /**
     * Keys under which the registration id and its server expiration time are stored, next to the
     * app version key above.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";    
    /**
     * The product 1000 * 3600 * 24 * 7 is evaluated in int arithmetic and gives 604800000
     * milliseconds, which is one week. It stays under the int maximum of 2147483647 before it is
     * widened to long.
     */
    public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;
 
    /*
     * 120 seconds
     */
    public static final long REGISTER_PERIOD = 1000 * 60 * 2;


}
