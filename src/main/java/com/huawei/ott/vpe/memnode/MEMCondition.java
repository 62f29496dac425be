/*
 * Holds only what MEMMetadata defines; no members are added here.
 */
package com.huawei.ott.vpe.memnode;

public class MEMCondition extends MEMMetadata {
}
