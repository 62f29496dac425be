/*
 * Unchecked, so it can leave any call path without throws clauses; whoever catches it reads the
 * server's answer back through getResponse.
 */
package com.huawei.ott.vpe.exception;

import com.huawei.ott.vpe.response.SessionExpiredResponse;

/**
 * Thrown when the server answers that the session timed out or was logged out; carries that
 * answer.
 */
public class SessionExpiredException extends RuntimeException {

    /**
     * A fixed id keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 3870467436562914711L;

    private final SessionExpiredResponse response;

    public SessionExpiredException(SessionExpiredResponse response) {
        super("session expired");
        this.response = response;
    }

    public SessionExpiredResponse getResponse() {
        return response;
    }
}
