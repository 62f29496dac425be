/*
 * Carries a set of client parameters that Jackson reads from JSON: one string, one boolean, and a
 * run of int limits, intervals and switches, each bound to its own @JsonProperty key. There is no
 * logic beyond getters and setters, so any value a caller sees is exactly what was deserialized or
 * last set.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * MEM Parameter Model Class <br>
 * 
 * This is a data model class for MEM. MEM retrieve the Parameter Data using this class
 * The object stands for the Parameter data.
 *
 */
public class MEMParameters extends MEMMetadata {

    /**
     * Fixed version id for Java serialization. Changing it stops data written with the old id from
     * being read back into this class.
     */
    private static final long serialVersionUID = -855234105135752297L;

    @JsonProperty("mashupaddress")
    private String mashupaddress;

    /**
     * These are primitive fields, so a key missing from the JSON leaves the Java default: 0 for
     * the ints and false for dvbEnable. A caller cannot tell an absent value from an explicit zero
     * or false.
     */
    @JsonProperty("pltvDelay")
    private int pltvDelay;

    @JsonProperty("dvbEnable")
    private boolean dvbEnable;

    @JsonProperty("repeatTVLength")
    private int repeatTVLength;

    @JsonProperty("restartTVOffset")
    private int restartTVOffset;

    @JsonProperty("bitband")
    private int bitband;

    @JsonProperty("favouritelimit")
    private int favouritelimit;

    @JsonProperty("bookmarklimit")
    private int bookmarklimit;

    @JsonProperty("locklimit")
    private int locklimit;

    @JsonProperty("profilelimit")
    private int profilelimit;

    @JsonProperty("tvmsheartbitinterval")
    private int tvmsheartbitinterval;

    @JsonProperty("tvmsdelaylength")
    private int tvmsdelaylength;

    /**
     * A switch-like value held as an int rather than a boolean. Callers compare numbers, and an
     * absent key reads as 0.
     */
    @JsonProperty("issupportpublicad")
    private int issupportpublicad;
    
    
    /**
     * The three loyalty fields get the same int handling. Their JSON keys use mixed case, and
     * Jackson matches keys case-sensitively by default, so the annotation text must match the
     * sender's spelling exactly.
     */
    @JsonProperty("giftLoyaltyByBrowseAd")
    private int giftLoyaltyByBrowseAd;
    
    @JsonProperty("giftLoyaltyByReceiveAdWithSMS")
    private int giftLoyaltyByReceiveAdWithSMS;
    
    @JsonProperty("giftLoyaltyByReceiveAdWithEmail")
    private int giftLoyaltyByReceiveAdWithEmail;
    
    
    
    public int getGiftLoyaltyByBrowseAd() {
        return giftLoyaltyByBrowseAd;
    }

    public void setGiftLoyaltyByBrowseAd(int giftLoyaltyByBrowseAd) {
        this.giftLoyaltyByBrowseAd = giftLoyaltyByBrowseAd;
    }

    

    public int getGiftLoyaltyByReceiveAdWithSMS() {
        return giftLoyaltyByReceiveAdWithSMS;
    }

    public void setGiftLoyaltyByReceiveAdWithSMS(int giftLoyaltyByReceiveAdWithSMS) {
        this.giftLoyaltyByReceiveAdWithSMS = giftLoyaltyByReceiveAdWithSMS;
    }
    
    
    

    public int getGiftLoyaltyByReceiveAdWithEmail() {
        return giftLoyaltyByReceiveAdWithEmail;
    }

    public void setGiftLoyaltyByReceiveAdWithEmail(int giftLoyaltyByReceiveAdWithEmail) {
        this.giftLoyaltyByReceiveAdWithEmail = giftLoyaltyByReceiveAdWithEmail;
    }

    public int getTVmsheartbitinterval() {
        return tvmsheartbitinterval;
    }

    public void setTVmsheartbitinterval(int tvmsheartbitinterval) {
        this.tvmsheartbitinterval = tvmsheartbitinterval;
    }

    public int getTVmsdelaylength() {
        return tvmsdelaylength;
    }

    public void setTVmsdelaylength(int tvmsdelaylength) {
        this.tvmsdelaylength = tvmsdelaylength;
    }

    public int getIssupportpublicad() {
        return issupportpublicad;
    }

    public void setIssupportpublicad(int issupportpublicad) {
        this.issupportpublicad = issupportpublicad;
    }

    
    public int getPLTVDelay() {
        return pltvDelay;
    }

    public void setPLTVDelay(int delay) {
        this.pltvDelay = delay;
    }

    public boolean isDVBEnable() {
        return dvbEnable;
    }

    public void setDVBEnable(boolean dVBEnable) {
        this.dvbEnable = dVBEnable;
    }

    public int getRepeatTVLength() {
        return repeatTVLength;
    }

    public void setRepeatTVLength(int repeatTVLength) {
        this.repeatTVLength = repeatTVLength;
    }

    public int getRestartTVOffset() {
        return restartTVOffset;
    }

    public void setRestartTVOffset(int restartTVOffset) {
        this.restartTVOffset = restartTVOffset;
    }

    public int getBitband() {
        return bitband;
    }

    public void setBitband(int bitband) {
        this.bitband = bitband;
    }

    public int getFavouritelimit() {
        return favouritelimit;
    }

    public void setFavouritelimit(int favouritelimit) {
        this.favouritelimit = favouritelimit;
    }

    public int getBookmarklimit() {
        return bookmarklimit;
    }

    public void setBookmarklimit(int bookmarklimit) {
        this.bookmarklimit = bookmarklimit;
    }

    public int getLocklimit() {
        return locklimit;
    }

    public void setLocklimit(int locklimit) {
        this.locklimit = locklimit;
    }

    public int getProfilelimit() {
        return profilelimit;
    }

    public void setProfilelimit(int profilelimit) {
        this.profilelimit = profilelimit;
    }

    /**
     * The mashup address is the only reference-type field here, so it is the only value that can
     * come back null.
     */
    public String getMashupaddress() {
        return mashupaddress;
    }

    public void setMashupaddress(String mashupaddress) {
        this.mashupaddress = mashupaddress;
    }

}
