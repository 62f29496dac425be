/*
 * Receives purchased content pages and order pages, each with a total, plus failures from either
 * query; QueryOrder hands its isclear flag back unchanged.
 */
package com.huawei.ott.module.mytv.control;

import com.huawei.ott.vpe.vpenode.PurchasedContent;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;

import java.util.List;

public interface PurchaseListCallback {
    void showPurchaseList(int total, List<PurchasedContent> purchasedContentList);

    void onQueryPurchaseListException(String click, int x, boolean isclear);
    
    void showOrderList(int total, List<SubscriptionInfo> orderlist, boolean isclear);

}
