/*
 * A BaseRequest subtype that declares no fields.
 */
package com.huawei.ott.vpe.request;

public class QueryMyTVRequest extends BaseRequest {
}
