/*
 * Contract for the two paged purchase queries; each method returns the id of the task it
 * registered.
 */
package com.huawei.ott.module.mytv.control;

public interface PurchaseListControllerInterface {
    

    int queryPurchasedContent(String count, String offset, String pictureSize);
    
    int QueryOrder(final int count, final int offset, final String fromDate, final String toDate, final boolean isclear);
    
}
