/*
 * Declares an empty subtype of Metadata with no fields or methods of its own.
 */
package com.huawei.ott.vpe.vpenode;

public class PurchasedHistory extends Metadata {
}
