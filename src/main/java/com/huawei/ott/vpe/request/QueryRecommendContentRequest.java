/*
 * Adds nothing to BaseRequest.
 */
package com.huawei.ott.vpe.request;

public class QueryRecommendContentRequest extends BaseRequest {
}
