/*
 * Declares no fields; the request is only what BaseRequest holds.
 */
package com.huawei.ott.vpe.request;

public class ReminderQueryRequest extends BaseRequest {
}
