/*
 * Adds no members, so it holds only what MEMMetadata defines.
 */
package com.huawei.ott.vpe.memnode;

public class MEMVerimatrix extends MEMMetadata {
}
