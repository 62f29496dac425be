/*
 * A bare MEMMetadata subclass with no fields, constructors or methods of its own.
 */
package com.huawei.ott.vpe.memnode;

public class MEMChapter extends MEMMetadata {
}
