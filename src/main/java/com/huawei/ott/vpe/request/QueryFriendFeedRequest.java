/*
 * Holds only BaseRequest's fields; nothing is declared here.
 */
package com.huawei.ott.vpe.request;

public class QueryFriendFeedRequest extends BaseRequest {
}
