/*
 * Adds nothing to MEMMetadata, so an instance holds only inherited state.
 */
package com.huawei.ott.vpe.memnode;

public class MEMCastInfo extends MEMMetadata {
}
