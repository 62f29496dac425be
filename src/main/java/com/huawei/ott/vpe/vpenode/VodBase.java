/*
 * Holds the basic fields of a VOD item as Jackson reads them: name, id, definition code, picture,
 * rent period, subscription type and two tbVod-prefixed fields. The accessors only store and
 * return values.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.module.search.network.Picture;

public class VodBase extends Metadata {

    @JsonProperty("name")
    private String name;
    @JsonProperty("id")
    private String id;
    /**
     * Definition and subscription type are int codes with no mapping here, and both read 0 when
     * absent.
     */
    @JsonProperty("definition")
    private int definition;
    /**
     * Picture comes from the search module's network package, so changes to that class alter how
     * this field is read.
     */
    @JsonProperty("picture")
    private Picture picture;
    /**
     * The key is all lower case and the value a long, unlike the int rentPeriod in Product, so
     * moving values between the two needs a cast.
     */
    @JsonProperty("rentperiod")
    private long rentperiod;
    @JsonProperty("subscriptionType")
    private int subscriptionType;
    @JsonProperty("tbVodFlag")
    private String tbVodFlag;
    @JsonProperty("tbVodCPLogoURL")
    private String tbVodCPLogoURL;

    public String getTbVodFlag() {
        return tbVodFlag;
    }

    public void setTbVodFlag(String tbVodFlag) {
        this.tbVodFlag = tbVodFlag;
    }

    public String getTbVodCPLogoURL() {
        return tbVodCPLogoURL;
    }

    public void setTbVodCPLogoURL(String tbVodCPLogoURL) {
        this.tbVodCPLogoURL = tbVodCPLogoURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public long getRentperiod() {
        return rentperiod;
    }

    public void setRentperiod(long rentperiod) {
        this.rentperiod = rentperiod;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}
