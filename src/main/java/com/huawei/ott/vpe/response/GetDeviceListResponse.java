/*
 * Jackson fills deviceList directly through field visibility ANY and ignores unknown keys.
 * getDeviceList returns that list itself, or null if the reply had no deviceList key.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Device;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDeviceListResponse extends BaseMessageResponse {
    @JsonProperty("deviceList")
    private List<Device> deviceList;

    public List<Device> getDeviceList() {
        return deviceList;
    }
}
