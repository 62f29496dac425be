/*
 * Holds the string names the app uses as broadcast actions and as the keys of values sent with
 * them, grouped by topic into nested interfaces. Every field of an interface is implicitly public,
 * static and final, and each nested interface is implicitly static. Callers read the values
 * directly, as in BroadCastConstant.Session.RETURN_CODE, without creating anything. Values are
 * compared as plain strings, so senders and receivers must both use the same constant.
 */
package com.huawei.ott.vpe.utils.constant;

public interface BroadCastConstant {
    //登录成功后，切换语言广播
    String COM_HUAWEI_OTT_SWITCH_LANGUAGE_REFRESH = "com.huawei.ott.switch_language.mytv.fresh";

    String COM_HUAWEI_OTT_SWITCH_PROFITLE_REFRESH = "com.huawei.ott.switch_profilt.mytv.fresh";

    //欠费显示广播
    String COM_HUAWEI_OTT_USER_ARREARS = "com.huawei.ott.user.activity.arrears";

    //退出广播
    String COM_HUAWEI_OTT_APP_EXIT = "com.huawei.ott.app.exit";

    //升级广播
    String UPGRADE = "com.huawei.ott.upgrade";
    //弹出升级广播
    String UPGRADE_CALLBACK = "com.huawei.ott.upgrade.callback";
    //推送检查apk是否含有安装权限
    String UPGRADE_REQUEST_INSTALL_PERMISSION = "com.huawei,ott.upgrade_request_install_permission";
    //推送权限后回调
    String UPGRADE_REQUEST_INSTALL_CALL_BACK = "com.huawei,ott.upgrade_request_install_call_back";

    //预约提醒弹框刷新
    String COM_HUAWEI_OTT_REMINDER_DIALOG_REFRESH = "com.huawei.ott.reminder.dialog.refresh";

    //删除PVR
    String COM_HUAWEI_OTT_SUBPVR_DELETE_PVR = "com.huawei.ott.user.subpvr.delete.pvr";

    //直播回放播放界面销毁
    String COM_HUAWEI_OTT_LIVETV_PLAY_DESTORY = "com.huawei.ott.user.livetv.play.destory";

    //登录界面销毁
    String COM_HUAWEI_OTT_LOGIN_ACTIVITY_FINISH = "com.huawei.ott.login.activity.finish";
    //登录界面刷新
    String COM_HUAWEI_OTT_LOGIN_ACTIVITY_REFRESH = "com.huawei.ott.login.activity.fresh";

    //登出成功
    String COM_HUAWEI_OTT_LOGOUT_SUCCESS = "com.huawei.ott.logout.success";

    //http请求发生异常
    interface NetWorkException {
        /**
         * Action for a failed HTTP request; NETWORK_MESSAGE is the key for the message sent with
         * it, and INTERFACE_NAME labels the protocol as plain HTTP.
         */
        String COM_HUAWEI_OTT_NETWORK_EXCEPTION = "com.huawei.ott.network.exception";
        String NETWORK_MESSAGE = "network.message";
        String INTERFACE_NAME = "HTTP";
    }

    /**
     * Counterpart of NetWorkException for HTTPS: one action for an SSL failure and a second for a
     * certificate the user does not trust, both labelled HTTPS through INTERFACE_NAME.
     */
    interface SSLException {
        String COM_HUAWEI_OTT_HTTP_SSL_EXCEPTION = "com.huawei.ott.ssl.exception";
        String COM_HUAWEI_OTT_USER_MISTRUST_CERTIFICATE = "com.huawei.ott.user.mistrust.certificate";
        /**
         * Spelled in mixed case, unlike NETWORK_MESSAGE; the two hold different strings,
         * network.message and ssl.message, so HTTP and HTTPS errors keep their messages under
         * separate keys.
         */
        String NETWORK_Message = "ssl.message";
        String INTERFACE_NAME = "HTTPS";
    }

    //session超时
    interface Session {
        /**
         * RETURN_CODE and ERROR_CODE are key names, retcode and errorCode, for values sent with
         * the session-timeout action; they are not codes themselves.
         */
        String RETURN_CODE = "retcode";
        String COM_HUAWEI_OTT_SESSION_TIMEOUT = "com.huawei.ott.session.timeout";
        String ERROR_CODE = "errorCode";
    }


    /**
     * The start and stop actions bracket the heartbit checks, and each update action between them
     * names one kind of data that changed: favourites, reminders, bookmarks, parental lock,
     * channels, CPVR or NPVR.
     */
    interface Heartbit {
        //开始心跳检测
        String COM_HUAWEI_OTT_START_HEARTBIT = "com.huawei.ott.start.heartbit";

        //收藏节目更新
        String COM_HUAWEI_OTT_HEARTBIT_FAVORITE_UPDATE = "com.huawei.ott.heartbit.favorite.update";
        //预约节目更新
        String COM_HUAWEI_OTT_HEARTBIT_REMINDER_UPDATE = "com.huawei.ott.heartbit.reminder.update";

        //回看记录节目更新
        String COM_HUAWEI_OTT_HEARTBIT_BOOKMARK_UPDATE = "com.huawei.ott.heartbit.bookmark.update";

        //家长锁更新
        String COM_HUAWEI_OTT_HEARTBIT_LOCK_UPDATE = "com.huawei.ott.heartbit.lock.update";
        //频道更新
        String COM_HUAWEI_OTT_HEARTBIT_CHANNEL_UPDATE = "com.huawei.ott.heartbit.channel.update";
        //CPVR更新
        String COM_HUAWEI_OTT_HEARTBIT_CPVR_UPDATE = "com.huawei.ott.heartbit.cpvr.update";
        //NPVR更新
        String COM_HUAWEI_OTT_HEARTBIT_NPVR_UPDATE = "com.huawei.ott.heartbit.npvr.update";

        //结束心跳检测
        String COM_HUAWEI_OTT_STOP_HEARTBIT = "com.huawei.ott.stop.heartbit";
    }

    //预约更新广播
    String REMINDERINFOS_REFRESH = "reminderinfos.refresh";

    interface UserAction {

        /**
         * CHANNEL is upper case while the other content types are lower case, and equals is
         * case-sensitive, so code must compare against these exact constants.
         */
        interface ContentType {
            String CHANNEL = "CHANNEL";
            String VAS = "vas";

            String WEB_CHANNEL = "web_channel";
            String VIDEO_CHANNEL = "video_channel";
            String AUDIO_CHANNEL = "audio_channel";
            String FILECAST_CHANNEL = "filecast_channel";
            String VIDEO_VOD = "video_vod";
            String AUDIO_VOD = "audio_vod";
        }

        /**
         * Plain String values rather than an enum, so the compiler accepts any string where one of
         * these verbs is expected.
         */
        interface Action {
            String ADD = "add";
            String CLEAR = "clear";
            String DELETE = "delete";
        }

        //收藏管理
        String COM_HUAWEI_OTT_FAVORITE_MANAGEMENT = "com.huawei.ott.favorite.management";
        /**
         * Keys for the favourite-management action; the content type, the action and the content
         * ID are sent as separate values under these names.
         */
        String FAVORITE_MANAGEMENT_CONTENTTYPE = "favorite.management.content.type";
        String FAVORITE_MANAGEMENT_ACTION = "favorite.management.action";
        String FAVORITE_MANAGEMENT_CONTENT_ID = "favorite.management.content.id";


        /**
         * Actions for switching between full and small screen and from a detail view to live TV;
         * all three share the com.huawei.ott.npvr prefix.
         */
        String COM_HUAWEI_OTT_FULL_SWITCH_SMALL = "com.huawei.ott.npvr.full_switch_small";
        String COM_HUAWEI_OTT_SMALL_SWITCH_FULL = "com.huawei.ott.npvr.small_switch_full";
        String COM_HUAWEI_OTT_DETAIL_SWITCH_LIVE_TV = "com.huawei.ott.npvr.detail_switch_livetv";

        //预约管理
        String COM_HUAWEI_OTT_REMINDER_MANAGEMENT = "com.huawei.ott.reminder.management";
        String REMINDER_MANAGEMENT_PROGRAM_ID = "reminder.management.program.id";
        String REMINDER_MANAGEMENT_PROGRAM_IDS = "reminder.management.program.ids";
        String REMINDER_MANAGEMENT_CHANNEL_ID = "reminder.management.channel.id";
        String REMINDER_MANAGEMENT_CHANNEL_IDS = "reminder.management.channel.ids";
        String REMINDER_MANAGEMENT_ACTION = "reminder.management.action";

        //nPVR管理
        String COM_HUAWEI_OTT_NPVR_MANAGEMENT = "com.huawei.ott.npvr.management";
        /**
         * Holds the same string as REMINDER_MANAGEMENT_PROGRAM_ID, and NPVR_MANAGEMENT_PROGRAM_IDS
         * equals REMINDER_MANAGEMENT_PROGRAM_IDS. A value stored under either name is therefore
         * read back by the other. The other NPVR keys also use the reminder.management prefix,
         * except NPVR_MANAGEMENT_ACTION.
         */
        String NPVR_MANAGEMENT_PROGRAM_ID = "reminder.management.program.id";
        String NPVR_MANAGEMENT_SERIES_ID = "reminder.management.series.id";
        String NPVR_MANAGEMENT_SERIES_SUBID_DATA = "reminder.management.series.subid";
        String NPVR_MANAGEMENT_CURRENT_PROGRAM_DATA = "reminder.management.series.program";
        String NPVR_MANAGEMENT_RECORDING_LIST = "reminder.management.recording.list";
        String NPVR_MANAGEMENT_ACTION = "npvr.management.action";
        String NPVR_MANAGEMENT_PROGRAM_IDS = "reminder.management.program.ids";
        String COM_HUAWEI_OTT_NPVR_DELECT_SERIES = "com.huawei.ott.npvr.delect_series";
        String COM_HUAWEI_OTT_NPVR_UPDATE_PROGRAM = "com.huawei.ott.npvr.update_program";
        String COM_HUAWEI_OTT_NPVR_MANAGEMENT_ADD_SERIES = "com.huawei.ott.npvr.management.add.series";

        //下载管理
        String COM_HUAWEI_OTT_DOWNLOAD_MANAGEMENT = "com.huawei.ott.download.management";

        //历史记录管理
        String COM_HUAWEI_OTT_HISTORY_MANAGEMENT = "com.huawei.ott.history.management";

        //家长锁管理
        String COM_HUAWEI_OTT_LOCK_MANAGEMENT = "com.huawei.ott.lock.management";
        String LOCK_MANAGEMENT_CONTENT_ID = "lock.management.content.id";
        String LOCK_MANAGEMENT_ACTION = "lock.management.action";
        String LOCK_FAVORITE_MANAGEMENT_IS_FROM_SMALLSCREAN = "lock.favorite.management.is.from.smallscrean";


        //收藏变更
        String COM_HUAWEI_OTT_CHANGE_FAVORITE = "com.huawei.ott.change.favorite";
    }
}
