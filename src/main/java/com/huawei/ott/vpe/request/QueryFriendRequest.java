/*
 * Adds no members to BaseRequest; only inherited fields are carried.
 */
package com.huawei.ott.vpe.request;

public class QueryFriendRequest extends BaseRequest {
}
