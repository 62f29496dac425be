/*
 * Describes a purchasable product parsed by Jackson, with two getters that reshape stored data:
 * price comes back scaled down by 100, and a missing introduction comes back as an empty string.
 */
package com.huawei.ott.vpe.vpenode;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Product extends Metadata {
    @JsonProperty("restrictionList")
    private List<Condition> restrictionList;
    @JsonProperty("type")
    private int type;
    @JsonProperty("rentPeriod")
    private int rentPeriod;
    @JsonProperty("price")
    private double price;
    private String validuntilTime;
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("introduce")
    private String introduce;

    public List<Condition> getRestrictionList() {
        return restrictionList;
    }

    public void setRestrictionList(List<Condition> restrictionList) {
        this.restrictionList = restrictionList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRentPeriod() {
        return rentPeriod;
    }

    public void setRentPeriod(int rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public String getValiduntilTime() {
        return validuntilTime;
    }

    public void setValiduntilTime(String validuntilTime) {
        this.validuntilTime = validuntilTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String ID) {
        this.id = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored value divided by 100, so a stored 1999 yields 19.99; setPrice stores its
     * argument unscaled, so a value passed to it is read back a hundredth as large.
     */
    public double getPrice() {
        return price / 100;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Null and empty text both become "", so callers never get null from this getter.
     */
    public String getIntroduce() {
        return TextUtils.isEmpty(introduce) ? "" : introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
