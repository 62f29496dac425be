/*
 * Reply holding the watch history as History entries under "historyList", which Jackson fills
 * through the private field. Other keys are skipped, and an absent list reads as null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.History;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryHistoryResponse extends BaseResponse {
    @JsonProperty("historyList")
    private List<History> historyList;

    public List<History> getHistoryList() {
        return historyList;
    }
}
