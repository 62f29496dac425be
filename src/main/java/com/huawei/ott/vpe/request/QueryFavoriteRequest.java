/*
 * A BaseQueryRequest subtype with no fields or methods of its own.
 */
package com.huawei.ott.vpe.request;

public class QueryFavoriteRequest extends BaseQueryRequest {
}
