/*
 * Declares no members of its own; everything comes from MEMMetadata.
 */
package com.huawei.ott.vpe.memnode;

public class MEMPriceObject extends MEMMetadata {
}
