/*
 * Carries the three option lists of the VOD filter (areas, genres and years), which Jackson reads
 * straight into private fields through field visibility. Each list stays null when its key is
 * missing from the reply, and any other key is skipped.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Area;
import com.huawei.ott.vpe.vpenode.Genre;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVODFilterResponse extends BaseResponse {
    @JsonProperty("area")
    private List<Area> area;

    @JsonProperty("genre")
    private List<Genre> genre;

    /**
     * Years arrive as plain strings and are never parsed into numbers here.
     */
    @JsonProperty("year")
    private List<String> year;

    public List<Area> getArea() {
        return area;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public List<String> getYear() {
        return year;
    }
}
