/*
 * A bookmark delete reply that carries nothing beyond what BaseErrorResponse defines.
 */
package com.huawei.ott.vpe.response;

public class ToolBoxDeleteBookMarkResponse extends BaseErrorResponse
{
}
