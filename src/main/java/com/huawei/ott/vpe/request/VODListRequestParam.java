/*
 * An empty class with no fields or methods and no declared superclass.
 */
package com.huawei.ott.vpe.request;

public class VODListRequestParam {
}
