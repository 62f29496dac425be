/*
 * An empty subclass of BaseRequest, carrying only what BaseRequest defines.
 */
package com.huawei.ott.vpe.request;

public class QueryUserFeedRequest extends BaseRequest {
}
