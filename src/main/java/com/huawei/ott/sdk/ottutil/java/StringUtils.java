/*
 * String helpers: joining arrays with a separator, a digits-only check, picking a sized image URL
 * from a comma-separated list, and two integer parsers that differ in how they treat bad input.
 */
package com.huawei.ott.sdk.ottutil.java;

import com.huawei.ott.sdk.ottutil.android.DebugLog;

public final class StringUtils {
    private static final String TAG = StringUtils.class.getSimpleName();

    private static final String HEXSTRING = "0x";

    private StringUtils() {
    }

    /**
     * The separator goes only between elements: {1, 2, 3} with "," gives "1,2,3", and an empty
     * array gives "".
     */
    public static String join(int[] array, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = array.length; i < length; i++) {
            builder.append(String.valueOf(array[i]));
            if (i != length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static String join(String[] array, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = array.length; i < length; i++) {
            // A null element is appended as the text "null".
            builder.append(array[i]);
            if (i != length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static boolean isValidMsisdn(String phoneNumber) {

        // True only for one or more digits and nothing else, so "" and "+123" are false.
        return phoneNumber.matches("\\d+");
    }

    // Picks the URL whose file name ends with "_" + size from a comma-separated list, else the last one.
    public static String getImageOfSize(String urls, String size) {
        String url = urls;
        if (urls != null) {
            String[] urlsTemp = urls.split(",");
            String suffix = "_" + size;
            String imageURL = null;
            if (urlsTemp.length == 1) {
                return url;
            }
            // Example: urls "a_s.jpg,b_m.jpg" with size "m": splitting "b_m.jpg" on dots gives
            // ["b_m", "jpg"], and "b_m" ends with "_m", so "b_m.jpg" is returned; only the part
            // before the last dot is checked.
            for (String urlTemp : urlsTemp) {
                String[] s = urlTemp.split("\\.");
                // An entry with no dot stops the search and returns the whole urls string
                // unchanged.
                if (s.length < 2) {
                    return url;
                }
                String s4 = s[s.length - 2];
                if (s4.endsWith(suffix)) {
                    imageURL = urlTemp;
                    return imageURL;
                }
            }
            // Always true here because single-entry lists returned earlier; with no match the last
            // entry is returned.
            if (urlsTemp.length > 1) {
                imageURL = urlsTemp[urlsTemp.length - 1];
                return imageURL;
            }
        }
        return url;
    }

    public static int stringToInt(String str, int defvalue) {
        Integer result = defvalue;
        if (str != null && !"".equals(str)) {
            // "0x1F" gives 31, and text before "0x" is dropped, so "id0x10" gives 16; only
            // lowercase "0x" is detected, and text that does not parse throws
            // NumberFormatException, since defvalue covers only null and "".
            if (str.contains(HEXSTRING)) {
                str = str.substring(str.indexOf(HEXSTRING) + HEXSTRING.length());
                result = Integer.valueOf(str, 16);
            } else {
                result = Integer.valueOf(str);
            }
        }
        return result;
    }

    /**
     * Returns the parsed value in decimal form, so "007" gives "7"; unparseable text such as "abc"
     * is logged and defvalue is returned as a string.
     */
    public static String strToIntWithNoExp(String str, int defvalue) {

        String result = String.valueOf(defvalue);
        if (str != null && !"".equals(str)) {
            try {

                result = Integer.valueOf(str) + "";
            } catch (NumberFormatException e) {
                DebugLog.error(TAG, e);
            }
        } else {
            result = String.valueOf(defvalue);
        }
        return result;
    }
}
