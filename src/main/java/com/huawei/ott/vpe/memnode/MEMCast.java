/*
 * Declares no members; everything it carries comes from MEMMetadata, which it extends.
 */
package com.huawei.ott.vpe.memnode;

public class MEMCast extends MEMMetadata {
}
