/*
 * Adds no fields to Metadata; it is only a distinct node type.
 */
package com.huawei.ott.vpe.vpenode;

public class Friend extends Metadata {
}
