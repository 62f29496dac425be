/*
 * Declares no members; everything it carries comes from BaseRequest.
 */
package com.huawei.ott.vpe.request;

public class UserTraceRequest extends BaseRequest {
}
