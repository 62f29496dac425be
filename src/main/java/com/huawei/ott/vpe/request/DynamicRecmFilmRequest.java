/*
 * Adds nothing to BaseRequest; only the inherited fields make up the request.
 */
package com.huawei.ott.vpe.request;

public class DynamicRecmFilmRequest extends BaseRequest {
}
