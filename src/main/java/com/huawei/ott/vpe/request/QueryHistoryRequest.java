/*
 * Declares no members and relies entirely on BaseQueryRequest.
 */
package com.huawei.ott.vpe.request;

public class QueryHistoryRequest extends BaseQueryRequest {
}
