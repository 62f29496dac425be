/*
 * Extends MEMMetadata without declaring any field or method of its own.
 */
package com.huawei.ott.vpe.memnode;

public class MEMCodeItem extends MEMMetadata {
}
