/*
 * Holds the token, its expiration date and a result code of a ToolBox login. The setters let code
 * fill these values outside Jackson as well as from the named keys.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Filled from the IDPM XML reply; resultCode "success" means a token was issued.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolBoxLoginResponse extends BaseResponse {
    @JsonProperty("token")
    private String token;

    @JsonProperty("expirationDate")
    private String expirationDate;

    /**
     * Stays null until Jackson or setResultCode sets it, and nothing here checks its value.
     */
    @JsonProperty("resultCode")
    private String resultCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * There is no matching getter, but field visibility still lets Jackson write the field out.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
