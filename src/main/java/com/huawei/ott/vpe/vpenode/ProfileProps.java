/*
 * Carries a user's profile settings as read by Jackson: email details, admin and modification
 * flags, and an avatar identifier, each exposed through a plain getter and setter.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProfileProps extends Metadata{
    @JsonProperty("email")
    private String email;
    /**
     * Kept as a String, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    @JsonProperty("isValidEmail")
    private String isValidEmail;
    @JsonProperty("validationMailSent")
    private boolean validationMailSent;
    @JsonProperty("isAdmin")
    private boolean isAdmin;
    @JsonProperty("modified")
    private boolean modified;
    @JsonProperty("avatarId")
    private String avatarId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsValidEmail() {
        return isValidEmail;
    }

    public void setIsValidEmail(String isValidEmail) {
        this.isValidEmail = isValidEmail;
    }

    public boolean isValidationMailSent() {
        return validationMailSent;
    }

    public void setValidationMailSent(boolean validationMailSent) {
        this.validationMailSent = validationMailSent;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Writes the isAdmin field; this setter and its getter drop the is prefix of the field name.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
}
