/*
 * Jackson response holding a single Schedule under the "schedule" key. Unknown keys are skipped,
 * and a missing key leaves getSchedule returning null instead of failing the parse.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Schedule;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetScheduleResponse extends BaseResponse {
    @JsonProperty("schedule")
    private Schedule schedule;

    public Schedule getSchedule() {
        return schedule;
    }
}
