/*
 * Declares no fields of its own; the request holds only what BaseRequest defines.
 */
package com.huawei.ott.vpe.request;

public class LikeContentRequest extends BaseRequest {
}
