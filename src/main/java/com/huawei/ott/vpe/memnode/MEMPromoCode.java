/*
 * Adds no fields or methods; all state is inherited from MEMMetadata.
 */
package com.huawei.ott.vpe.memnode;

public class MEMPromoCode extends MEMMetadata {
}
