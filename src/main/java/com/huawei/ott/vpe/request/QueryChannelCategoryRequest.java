/*
 * Declares nothing beyond BaseQueryRequest, whose fields it inherits unchanged.
 */
package com.huawei.ott.vpe.request;

public class QueryChannelCategoryRequest extends BaseQueryRequest {
}
