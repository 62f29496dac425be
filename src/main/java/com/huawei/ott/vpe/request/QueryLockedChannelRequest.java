/*
 * Inherits every field from BaseQueryRequest and adds none.
 */
package com.huawei.ott.vpe.request;

public class QueryLockedChannelRequest extends BaseQueryRequest {
}
