package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Channel;

import java.util.List;

/**
 * Unknown JSON properties are ignored, so extra fields in the reply do not make deserialization
 * fail.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryChannelResponse extends BaseResponse {

    /**
     * total is set apart from list and is 0 when absent. Nothing here makes it match the list
     * size.
     */
    @JsonProperty("total")
    private int total;

    /**
     * 频道列表
     */
    @JsonProperty("list")
    private List<Channel> list;

    /**
     * @param total the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param list the list to set
     */
    public void setList(List<Channel> list) {
        this.list = list;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @return the list
     */
    public List<Channel> getList() {
        return list;
    }

}
