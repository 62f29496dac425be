/*
 * Defines the string codes the right module uses for results, access decisions, play types and
 * password-dialog types.
 */
package com.huawei.ott.module.right.constant;

public interface RightConstant {

    /**
     * SUCCESS and RIGHT_PASS are both "0", so a value alone does not tell which meaning was
     * intended.
     */
    public static final String SUCCESS = "0";

    public static final String RIGHT_PASS = "0";

    public static final String RIGHT_BLOCK = "1";

    /**
     * Play types are the strings "1" through "5".
     */
    public interface PlayType {
        public static final String PLAY_TYPE_VOD = "1";

        public static final String PLAY_TYPE_LIVETV = "2";

        public static final String PLAY_TYPE_TVOD = "3";

        public static final String PLAY_TYPE_NPVR = "4";

        public static final String PLAY_TYPE_PREVIEW = "5";
    }

    public interface PwdDialogType {
        public static final String BUY_TYPE = "1";

        public static final String LOCK_TYPE = "2";
    }

}
