/*
 * A BaseRequest subtype without members of its own.
 */
package com.huawei.ott.vpe.request;

public class QueryRecommendFriendRequest extends BaseRequest {
}
