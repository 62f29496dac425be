/*
 * Two language choices, each carrying a display string, which typeForValue maps back to a
 * constant.
 */
package com.huawei.ott.module.mytv.bean;

/**
 * Type enum of language
 */
public enum LanguageType {

    ENGLISH("English"),

    LOCALE("Locale");

    private final String value;

    /**
     * Constructor with string parameter.
     * 
     * @param dispose
     *            Value of language
     */
    private LanguageType(final String dispose) {
        this.value = dispose;
    }

    /**
     * Matching uses case-sensitive equals, so null, "english" or any unknown text yields ENGLISH,
     * and only exactly "Locale" yields LOCALE.
     */
    public static LanguageType typeForValue(final String value) {
        if (value == null) {
            return ENGLISH;
        }
        else if (ENGLISH.getValue().equals(value)) {
            return ENGLISH;
        }
        else if (LOCALE.getValue().equals(value)) {
            return LOCALE;
        }
        else {
            return ENGLISH;
        }
    }

    public String getValue() {
        return value;
    }
}
