/*
 * Declares no fields; only BaseRequest's state is sent.
 */
package com.huawei.ott.vpe.request;

public class QueryPurchasedHistoryRequest extends BaseRequest {
}
