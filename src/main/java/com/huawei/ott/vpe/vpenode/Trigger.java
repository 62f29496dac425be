package com.huawei.ott.vpe.vpenode;

/**
 * Declares an empty subtype of Metadata with no fields or methods of its own.
 */
public class Trigger extends Metadata {
}
