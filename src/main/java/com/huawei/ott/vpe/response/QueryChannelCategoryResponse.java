/*
 * Reply holding the channel categories as a list under the "list" key. Each Category carries its
 * id, name, child flag and poster, and a missing key leaves the list null.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Category;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryChannelCategoryResponse extends BaseResponse {
    @JsonProperty("list")
    private List<Category> list;

    public List<Category> getList() {
        return list;
    }
}
