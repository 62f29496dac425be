/*
 * Root of the response hierarchy; it holds memType, read from the "memType" key. Its
 * @JsonAutoDetect turns setter detection off, so Jackson binds through fields in this class.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.ANY, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse
{
    @JsonProperty("memType")
    protected String memType;

    public String getMemType()
    {
        return memType;
    }

    public void setMemType(String memType)
    {
        this.memType = memType;
    }
}
