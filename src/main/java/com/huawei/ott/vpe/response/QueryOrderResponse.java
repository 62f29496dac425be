/*
 * Reply of an order query: a total count plus the SubscriptionInfo entries under
 * "subscriptionInfoList". Both are read by Jackson into private fields, and keys it does not know
 * are ignored.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.SubscriptionInfo;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryOrderResponse extends BaseResponse {
    /**
     * Stays 0 when the key is absent, so a zero count alone does not show that the reply held it.
     */
    @JsonProperty("counttotal")
    private int counttotal;

    @JsonProperty("subscriptionInfoList")
    private List<SubscriptionInfo> subscriptionInfoList;

    public int getCounttotal() {
        return counttotal;
    }

    public List<SubscriptionInfo> getSubscriptionInfoList() {
        return subscriptionInfoList;
    }
}
