/*
 * Jackson node for a subscriber profile, with setters for every field so code can build or edit a
 * profile. Identity rests on id alone: equals and hashCode ignore every other field, so profiles
 * can be matched or kept in sets by id even after a rename.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A profile of the subscriber (Authenticate profileList, QueryProfile list). Two profiles are
 * equal when their ids are.
 */
public class Profile extends Metadata {
    /** profileType of the admin (super) profile; added profiles get 1. */
    private static final int TYPE_SUPER = 0;

    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Name used to log in with the profile (profile login mode). */
    @JsonProperty("loginName")
    private String loginName;
    /** Avatar URL. */
    @JsonProperty("avatar")
    private String avatar;
    /** Language id (Language.getId); 0 when not set. */
    @JsonProperty("lang")
    private int lang;
    /**
     * A missing key reads as 0, the admin value, so isSuper returns true for a profile whose type
     * was not sent.
     */
    @JsonProperty("profileType")
    private int profileType;
    /** Spending limit, a numeric string. */
    @JsonProperty("quota")
    private String quota;
    @JsonProperty("ratingId")
    private String ratingId;
    @JsonProperty("ratingName")
    private String ratingName;
    /** "1" when this is the default profile of the device, else "0". */
    @JsonProperty("isDefault")
    private String isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getRatingId() {
        return ratingId;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    /**
     * Returns the raw "0" or "1" text. Jackson only treats is-methods that return boolean as
     * getters, so the field, not this method, maps "isDefault".
     */
    public String isDefault() {
        return isDefault;
    }

    /** The admin profile, the only one that may lock channels. */
    @JsonIgnore
    public boolean isSuper() {
        // Only profileType 0 counts, so an added profile with type 1 returns false; the JsonIgnore
        // above keeps this from being written out as a property.
        return profileType == TYPE_SUPER;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two different instances match only when the other object is a Profile and this id is
        // non-null and equal to its id. For example, ids "7" and "7" match, while "7" and null do
        // not, and two profiles with null ids never match.
        return obj instanceof Profile && id != null && id.equals(((Profile) obj).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so equal ids always give equal hashes, as equals requires.
        return id == null ? 0 : id.hashCode();
    }
}
