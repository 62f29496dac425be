/*
 * An empty subclass of MEMMetadata that declares no members of its own.
 */
package com.huawei.ott.vpe.memnode;

public class MEMSitcom extends MEMMetadata {
}
