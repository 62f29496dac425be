/*
 * Deserializes a configuration reply into four lists and a currency code. Field visibility ANY
 * lets Jackson fill the private fields without setters, and ignoreUnknown skips keys not declared
 * here instead of raising an error. The getters return the stored lists themselves, not copies.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Configuration;
import com.huawei.ott.vpe.vpenode.ISOCode;
import com.huawei.ott.vpe.vpenode.Language;
import com.huawei.ott.vpe.vpenode.Rating;

import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCustomizeConfigResponse extends BaseMessageResponse {
    @JsonProperty("extensionInfo")
    private List<Configuration> extensionInfo;

    @JsonProperty("ratingList")
    private List<Rating> ratingList;

    /**
     * The annotation makes the JSON key ISOCodeList, with a capital I, while the field is named
     * iSOCodeList.
     */
    @JsonProperty("ISOCodeList")
    private List<ISOCode> iSOCodeList;

    @JsonProperty("languageList")
    private List<Language> languageList;

    @JsonProperty("currencyAlphCode")
    private String currencyAlphCode;

    /**
     * Returns null when extensionInfo was missing from the reply, since no default list is
     * assigned; the other list getters behave the same way.
     */
    public List<Configuration> getExtensionInfo() {
        return extensionInfo;
    }

    public List<Rating> getRatingList() {
        return ratingList;
    }

    public List<ISOCode> getISOCodeList() {
        return iSOCodeList;
    }

    public List<Language> getLanguageList() {
        return languageList;
    }

    public String getCurrencyAlphCode() {
        return currencyAlphCode;
    }
}
