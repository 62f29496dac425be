/*
 * A BaseRequest subtype that adds no fields.
 */
package com.huawei.ott.vpe.request;

public class SearchProfileRequest extends BaseRequest {
}
