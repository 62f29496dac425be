/*
 * A BaseRequest subtype with no fields of its own.
 */
package com.huawei.ott.vpe.request;

public class GetISOCodeTableRequest extends BaseRequest {
}
