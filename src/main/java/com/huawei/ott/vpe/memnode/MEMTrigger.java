/*
 * Declares nothing itself; its fields and methods are those of MEMMetadata.
 */
package com.huawei.ott.vpe.memnode;

public class MEMTrigger extends MEMMetadata {
}
