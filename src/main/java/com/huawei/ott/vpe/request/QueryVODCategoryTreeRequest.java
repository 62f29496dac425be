/*
 * A query request that adds no fields or behavior to BaseQueryRequest and only gives this query
 * its own type.
 */
package com.huawei.ott.vpe.request;

public class QueryVODCategoryTreeRequest extends BaseQueryRequest{

}
