/*
 * Paged schedule reply: total holds the count the server reports, and list holds the Schedule
 * entries returned under "list". Both are read by Jackson into private fields.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Schedule;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryScheduleResponse extends BaseResponse {
    /**
     * Defaults to 0 when the key is missing, and is never checked against the size of list.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("list")
    private List<Schedule> list;

    public int getTotal() {
        return total;
    }

    public List<Schedule> getList() {
        return list;
    }
}
