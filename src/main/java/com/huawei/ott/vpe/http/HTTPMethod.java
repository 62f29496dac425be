/*
 * Four verbs only; callers cannot pick HEAD, PATCH or any other method.
 */
package com.huawei.ott.vpe.http;

/**
 * Request methods; name() is what goes on the wire.
 */
public enum HTTPMethod {
    GET, POST, PUT, DELETE
}
