/*
 * Wraps the profile list decoded from the "list" key of a JSON reply. Jackson binds the private
 * field and ignores keys not declared here.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Profile;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryProfileResponse extends BaseResponse {

    /**
     * profile list
     */
    @JsonProperty("list")
    private List<Profile> list;

    /**
     * Sets list.
     *
     * @param list
     *            the list to set
     */
    public void setList(List<Profile> list) {
        // Stores the given reference without copying it, and passing null clears the list.
        this.list = list;
    }

    /**
     * Gets list.
     *
     * @return the list
     */
    public List<Profile> getList() {
        return list;
    }

}
