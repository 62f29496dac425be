package com.huawei.ott.module.mytv.constant;

import com.huawei.megacable.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants of profile management
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Evade the bug of findbugs before 2.0.2")
public class ProfileManagementConstant {

    public static final String COLON = ":";

    /**
     * logoMap keys start at avatar1, so looking up this default avatar there returns null.
     */
    public static final String DEFAULT_AVATAR = "avatar0";

    /**
     * Id of default User
     */
    public static final String DEFAULT_USER_ID = "default_user_id";

    /**
     * Default-user flags are strings, "1" or "0", and are compared as text.
     */
    public static final String DEFAULT_USER = "1";

    public static final String NOT_DEFAULT_USER = "0";

    /**
     * UNLIMITED and INIT_QUOTA share the value "-1", so an untouched quota reads the same as
     * unlimited.
     */
    public static final String UNLIMITED = "-1";

    /**
     * Text shown in place of the UNLIMITED value.
     */
    public static final String UNLIMITED_STRING = "Unlimited";
    
    public static final String INIT_QUOTA = "-1";

    /**
     * Password check result is the string "0", not an int.
     */
    public static final String PWD_CORRECT = "0";
    
    private static final String TAG = "ProfileManagementConstant";

    /**
     * Index of super profile
     */
    public static final int SUPER_PROFILE = 0;

    /**
     * Index of sub profile
     */
    public static final int SUB_PROFILE = 1;

    /**
     * Request code
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Result code
     */
    public static final int RESULT_CODE = 1;

    /**
     * Name activity return editing tag
     */
    public static final String EDIT_TYPE = "edit_type";

    /**
     * No edit
     */
    public static final int NO_EDIT = 0;

    /**
     * Edit
     */
    public static final int DO_EDIT = 1;

    /**
     * Delete
     */
    public static final int DO_DELETE = 2;

    /**
     * Add
     */
    public static final int DO_ADD = 3;

    /**
     * Activity that transmit name to profile management activity
     */
    public static final int NAME_ACTIVITY = 1;

    /**
     * Fragment that transmit password to profile management activity
     */
    public static final int PWD_FRAGMENT = 2;

    /**
     * Fragment that transmit Level to profile management activity
     */
    public static final int LEVEL_FRAGMENT = 3;

    /**
     * Fragment that transmit time limit to profile management activity
     */
    public static final int LIMIT_FRAGMENT = 4;

    /**
     * Fragment that transmit new password to profile management activity
     */
    public static final int CREATE_NEW_PWD_FRAGMENT = 5;

    /**
     * Activity that transmit Id to profile management activity
     */
    public static final int ID_ACTIVITY = 6;

    /**
     * Fragment that transmit avatar to profile management activity
     */
    public static final int AVATAR_FRAGMENT = 0;

    /**
     * Fragment that transmit purchase or delete password to profile management activity
     */
    public static final int PURCHASE_PWD_FRAGMENT = 7;

    /**
     * The time limit key in the intent
     */
    public static final String TRANSMIT_LIMIT_KEY = "LIMIT";

    /**
     * The time limit key in the back intent
     */
    public static final String BACK_LIMIT_KEY = "LIMIT_BACK";

    /**
     * The rating key in the intent
     */
    public static final String TRANSMIT_RATING_KEY = "LEVEL";

    /**
     * The rating id key in the intent
     */
    public static final String BACK_RATING_ID_KEY = "RATINGID";

    /**
     * The rating key in the back intent
     */
    public static final String BACK_RATING_KEY = "RATING";

    /**
     * The name key in the transmit intent
     */
    public static final String TRANSMIT_NAME_KEY = "transmit_name";

    /**
     * The avatar key in the transmit intent
     */
    public static final String TRANSMIT_AVATAR_KEY = "transmit_avatar";

    /**
     * The id key in the transmit intent
     */
    public static final String TRANSMIT_ID_KEY = "transmit_id";

    /**
     * The name key in the back intent
     */
    public static final String BACK_NAME_KEY = "back_name";

    /**
     * The avatar key in the back intent
     */
    public static final String BACK_AVATAR_KEY = "back_avatar";

    /**
     * The id key in the back intent
     */
    public static final String BACK_ID_KEY = "back_id";

    /**
     * The new password key in the intent
     */
    public static final String BACK_NEW_PASSWORD = "new_psw";

    /**
     * The profile key in the intent
     */
    public static final String TRANSMIT_PROFILE_KEY = "transmit_profile";

    /**
     * The deleted id in the intent
     */
    public static final String DELETED_PROFILE_ID = "deleted_profile_id";

    /**
     * The profile type key in the intent
     */
    public static final String TRANSMIT_PROFILE_TYPE_KEY = "transmit_profile_type";

    /**
     * the map of avatar and logo
     */
    public static final Map<String, Integer> logoMap = new HashMap<String, Integer>();
    static {
        // Filled once when the class loads. Keys run avatar1 to avatar16; get() on any other key
        // returns null, and unboxing that null to int throws NullPointerException. A new avatar
        // needs both its drawable and an entry here.
        logoMap.put("avatar1", R.drawable.avatar1);
        logoMap.put("avatar2", R.drawable.avatar2);
        logoMap.put("avatar3", R.drawable.avatar3);
        logoMap.put("avatar4", R.drawable.avatar4);
        logoMap.put("avatar5", R.drawable.avatar5);
        logoMap.put("avatar6", R.drawable.avatar6);
        logoMap.put("avatar7", R.drawable.avatar7);
        logoMap.put("avatar8", R.drawable.avatar8);
        logoMap.put("avatar9", R.drawable.avatar9);
        logoMap.put("avatar10", R.drawable.avatar10);
        logoMap.put("avatar11", R.drawable.avatar11);
        logoMap.put("avatar12", R.drawable.avatar12);
        logoMap.put("avatar13", R.drawable.avatar13);
        logoMap.put("avatar14", R.drawable.avatar14);
        logoMap.put("avatar15", R.drawable.avatar15);
        logoMap.put("avatar16", R.drawable.avatar16);
    }
}
