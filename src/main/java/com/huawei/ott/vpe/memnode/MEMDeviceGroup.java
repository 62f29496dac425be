/*
 * An empty MEMMetadata subtype whose instances carry only inherited state.
 */
package com.huawei.ott.vpe.memnode;

public class MEMDeviceGroup extends MEMMetadata {
}
