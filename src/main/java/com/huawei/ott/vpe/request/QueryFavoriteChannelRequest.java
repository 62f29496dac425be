/*
 * Inherits everything from BaseQueryRequest and declares no members.
 */
package com.huawei.ott.vpe.request;

public class QueryFavoriteChannelRequest extends BaseQueryRequest {
}
