/*
 * Immutable pair built by ErrorCode.findError; each field is set once, and code is null when
 * findError had no response.
 */
package com.huawei.ott.vpe.errorcode;

/**
 * A failure code with the text shown to the user for it.
 */
public class ErrorMessage {

    private final String code;

    private final String message;

    public ErrorMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
