/*
 * Masks the values of selected JSON fields in request and response bodies. A static table is
 * filled once when the class loads. It maps an interface name joined to a message type, such as
 * SwitchProfileRequest, to pairs of regular expression and replacement text. getSafetyMessage cuts
 * the request path down to its last segment, appends the message type, looks that key up and runs
 * every pair of the entry over the body with String.replaceAll. Bodies with no table entry come
 * back unchanged, as do null or empty bodies and every body in a debug build.
 */
package com.huawei.ott.vpe.http;

import android.text.TextUtils;

import com.huawei.ott.sdk.OTTSDK;
import com.huawei.ott.sdk.ottutil.android.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so the table is shared across the process. It is written only in the
 * static initializer and afterwards only read by getSafetyMessage.
 */
public class SecurityRedLine {

    private static final String TAG = SecurityRedLine.class.getSimpleName();

    /**
     * Suffixes the caller passes as messageType. The lookup key is the last path segment followed
     * directly by one of these, so case and spelling must match the table keys exactly.
     */
    public static interface MessageType {
        public static final String REQUEST = "Request";
        public static final String RESPONSE = "Response";
    }

    /**
     * Each table key is a quoted field name, a colon and one of these patterns; each replacement
     * is the same name, a colon and the matching mask. The leading quote keeps a short name from
     * matching the end of a longer one, so the pattern for name does not hit loginName.
     */
    private static interface Regular {
        /**
         * Matches one quoted string, including commas and escaped characters inside it. The value
         * must follow the colon with no space, and unquoted numbers or booleans are not matched.
         */
        public static final String VALUE = "\"(?:[^\"\\\\]|\\\\.)*\"";
        /**
         * Written without quotes, so a match such as "password":"abc" becomes "password":******.
         * It contains no dollar sign or backslash, which replaceAll would treat as a group
         * reference or an escape in the replacement text.
         */
        public static final String VALUE_MASK = "******";
        /**
         * Matches from an opening bracket up to the first closing bracket, including any commas,
         * quotes and braces between them, so for "list":[{"id":"1"}] the whole array is matched.
         * The match ends at the first closing bracket even when arrays are nested.
         */
        public static final String LIST = "\\[[^\\]]*[\\]]";
        /**
         * Replaces the whole array, so the number of elements is hidden too.
         */
        public static final String LIST_MASK = "[******]";
    }

    /**
     * Keyed by last path segment plus message type; each value maps a regular expression to its
     * replacement. A key with no entry here is not masked at all, so another interface is only
     * masked once it has its own entry.
     */
    private static HashMap<String, HashMap<String, String>> redline = new HashMap<String, HashMap<String, String>>();

    static {
        // AuthenticateResponse
        HashMap<String, String> authenticateValueMap = new HashMap<String, String>();
        // Only the profile array is masked for the authentication response; its other fields pass
        // through as they are.
        authenticateValueMap.put("\"profileList\":" + Regular.LIST, "\"profileList\":" + Regular.LIST_MASK);
        redline.put("AuthenticateResponse", authenticateValueMap);

        // SwitchProfileRequest
        HashMap<String, String> switchProfileValueMap = new HashMap<String, String>();
        switchProfileValueMap.put("\"password\":" + Regular.VALUE, "\"password\":" + Regular.VALUE_MASK);
        redline.put("SwitchProfileRequest", switchProfileValueMap);

        // QueryProfileResponse
        HashMap<String, String> queryProfileValueMap = new HashMap<String, String>();
        queryProfileValueMap.put("\"list\":" + Regular.LIST, "\"list\":" + Regular.LIST_MASK);
        redline.put("QueryProfileResponse", queryProfileValueMap);

        // ModifyProfileRequest
        HashMap<String, String> modifyProfileValueMap = new HashMap<String, String>();
        // Profile changes mask nearly every profile attribute, including flags and number-like
        // fields, but only when they arrive as quoted strings. The same name inside a nested
        // object is masked too, because replaceAll rewrites every match in the body.
        modifyProfileValueMap.put("\"ID\":" + Regular.VALUE, "\"ID\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"name\":" + Regular.VALUE, "\"name\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"password\":" + Regular.VALUE, "\"password\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"introduce\":" + Regular.VALUE, "\"introduce\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"quota\":" + Regular.VALUE, "\"quota\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"avatar\":" + Regular.VALUE, "\"avatar\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"ratingID\":" + Regular.VALUE, "\"ratingID\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"hidemessage\":" + Regular.VALUE, "\"hidemessage\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"template\":" + Regular.VALUE, "\"template\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"lang\":" + Regular.VALUE, "\"lang\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"mobilePhone\":" + Regular.VALUE, "\"mobilePhone\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"reviceSMS\":" + Regular.VALUE, "\"reviceSMS\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"needSubscriberCnfmFlag\":" + Regular.VALUE, "\"needSubscriberCnfmFlag\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"email\":" + Regular.VALUE, "\"email\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"isDisplayInfoBar\":" + Regular.VALUE, "\"isDisplayInfoBar\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"channellistType\":" + Regular.VALUE, "\"channellistType\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"emailConfig\":" + Regular.VALUE, "\"emailConfig\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"receiveADType\":" + Regular.VALUE, "\"receiveADType\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"birthday\":" + Regular.VALUE, "\"birthday\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"sendSMSForReminder\":" + Regular.VALUE, "\"sendSMSForReminder\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"reminderInterval\":" + Regular.VALUE, "\"reminderInterval\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"leadTimeForSendReminder\":" + Regular.VALUE, "\"leadTimeForSendReminder\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"nationality\":" + Regular.VALUE, "\"nationality\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"familyRole\":" + Regular.VALUE, "\"familyRole\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"profilePINEnable\":" + Regular.VALUE, "\"profilePINEnable\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"multiscreenEnable\":" + Regular.VALUE, "\"multiscreenEnable\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"purchaseEnable\":" + Regular.VALUE, "\"purchaseEnable\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"loginName\":" + Regular.VALUE, "\"loginName\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"verifyPwd\":" + Regular.VALUE, "\"verifyPwd\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"location\":" + Regular.VALUE, "\"location\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"sign\":" + Regular.VALUE, "\"sign\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"isFilterLevel\":" + Regular.VALUE, "\"isFilterLevel\":" + Regular.VALUE_MASK);
        modifyProfileValueMap.put("\"gender\":" + Regular.VALUE, "\"gender\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"asDefaultProfile\":" + Regular.VALUE, "\"asDefaultProfile\":" + Regular.VALUE_MASK);

        modifyProfileValueMap.put("\"deviceID\":" + Regular.VALUE, "\"deviceID\":" + Regular.VALUE_MASK);

        redline.put("ModifyProfileRequest", modifyProfileValueMap);

        // AddProfileRequest
        HashMap<String, String> addProfileValueMap = new HashMap<String, String>();
        // Differs from the modify list. It adds identityid, levels, logourl, profileid and
        // notifyViaSMS, and has no ID, avatar, ratingID, verifyPwd, asDefaultProfile or deviceID.
        addProfileValueMap.put("\"identityid\":" + Regular.VALUE, "\"identityid\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"name\":" + Regular.VALUE, "\"name\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"introduce\":" + Regular.VALUE, "\"introduce\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"password\":" + Regular.VALUE, "\"password\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"quota\":" + Regular.VALUE, "\"quota\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"levels\":" + Regular.VALUE, "\"levels\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"logourl\":" + Regular.VALUE, "\"logourl\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"profileid\":" + Regular.VALUE, "\"profileid\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"hidemessage\":" + Regular.VALUE, "\"hidemessage\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"template\":" + Regular.VALUE, "\"template\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"lang\":" + Regular.VALUE, "\"lang\":" + Regular.VALUE_MASK);

        addProfileValueMap.put("\"mobilePhone\":" + Regular.VALUE, "\"mobilePhone\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"reviceSMS\":" + Regular.VALUE, "\"reviceSMS\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"needSubscriberCnfmFlag\":" + Regular.VALUE, "\"needSubscriberCnfmFlag\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"email\":" + Regular.VALUE, "\"email\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"isDisplayInfoBar\":" + Regular.VALUE, "\"isDisplayInfoBar\":" + Regular.VALUE_MASK);

        addProfileValueMap.put("\"channellistType\":" + Regular.VALUE, "\"channellistType\":" + Regular.VALUE_MASK);

        addProfileValueMap.put("\"emailConfig\":" + Regular.VALUE, "\"emailConfig\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"receiveADType\":" + Regular.VALUE, "\"receiveADType\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"birthday\":" + Regular.VALUE, "\"birthday\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"sendSMSForReminder\":" + Regular.VALUE, "\"sendSMSForReminder\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"reminderInterval\":" + Regular.VALUE, "\"reminderInterval\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"leadTimeForSendReminder\":" + Regular.VALUE, "\"leadTimeForSendReminder\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"nationality\":" + Regular.VALUE, "\"nationality\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"familyRole\":" + Regular.VALUE, "\"familyRole\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"profilePINEnable\":" + Regular.VALUE, "\"profilePINEnable\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"multiscreenEnable\":" + Regular.VALUE, "\"multiscreenEnable\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"purchaseEnable\":" + Regular.VALUE, "\"purchaseEnable\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"loginName\":" + Regular.VALUE, "\"loginName\":" + Regular.VALUE_MASK);

        addProfileValueMap.put("\"notifyViaSMS\":" + Regular.VALUE, "\"notifyViaSMS\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"location\":" + Regular.VALUE, "\"location\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"sign\":" + Regular.VALUE, "\"sign\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"isFilterLevel\":" + Regular.VALUE, "\"isFilterLevel\":" + Regular.VALUE_MASK);
        addProfileValueMap.put("\"gender\":" + Regular.VALUE, "\"gender\":" + Regular.VALUE_MASK);

        redline.put("AddProfileRequest", addProfileValueMap);

        // CheckPasswordRequest
        HashMap<String, String> checkPasswordValueMap = new HashMap<String, String>();
        // Besides the password, the type field of this request is masked as well.
        checkPasswordValueMap.put("\"password\":" + Regular.VALUE, "\"password\":" + Regular.VALUE_MASK);
        checkPasswordValueMap.put("\"type\":" + Regular.VALUE, "\"type\":" + Regular.VALUE_MASK);

        redline.put("CheckPasswordRequest", checkPasswordValueMap);
    }

    /**
     * Returns the body with masked values, or the same string when nothing applies. path may be a
     * full URL or a bare interface name; only the text after the last slash counts.
     */
    public static String getSafetyMessage(String path, String messageType, String message) {
        // Only the path and message type are logged here, never the body.
        DebugLog.debug(TAG, "getSafetyMessage:" + path + "|" + messageType);
        // A debug build skips all masking. TextUtils.isEmpty is true for both null and empty
        // strings, so those come back as given.
        if (!OTTSDK.isDebugVersion() && !TextUtils.isEmpty(message)) {
            int lastIndex = path.lastIndexOf("/");
            // keep only the last path segment, if there is one
            if (lastIndex != -1 && lastIndex + 1 < path.length()) {
                // For /VSP/V3/SwitchProfile the result is SwitchProfile. A path ending in a slash
                // is kept whole and then matches no key.
                path = path.substring(path.lastIndexOf("/") + 1);
            }
            // No separator is added: SwitchProfile and Request give SwitchProfileRequest.
            String complexKey = path + messageType;
            if (redline.containsKey(complexKey)) {
                DebugLog.debug(TAG, path + "|" + messageType + " the log will be dispose by safety red line");
                String messageMask = message;
                HashMap<String, String> valueMap = redline.get(complexKey);
                for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                    // Each key is applied as a regular expression and every match in the body is
                    // replaced. Entries run in HashMap order, which does not change the result
                    // because each entry targets a different field name.
                    messageMask = messageMask.replaceAll(entry.getKey(), entry.getValue());
                }
                message = messageMask;
            }
        }
        return message;
    }
}
