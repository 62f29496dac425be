/*
 * Binds one channel and its programme list from JSON through Jackson field annotations. The int
 * flags arrive as the 0 or 1 values the field comments describe and are handed out unchanged. Only
 * favoriteStatus and lockStatus have setters, so those are the only values that can change after
 * parsing. programList holds Program nodes exactly as parsed and stays null when the key is
 * absent.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A channel with its programmes of one day (QuerySchedule, GetSchedule).
 */
public class Schedule extends Metadata {
    /** Channel id. */
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** Channel number. */
    @JsonProperty("number")
    private int number;
    /** Media id used to check and play the channel. */
    @JsonProperty("mediaId")
    private String mediaId;
    /** Logo URL. */
    @JsonProperty("picture")
    private String picture;
    /** 1 for HD. */
    @JsonProperty("definition")
    private int definition;
    /** 1 when the channel is a favourite. */
    @JsonProperty("favoriteStatus")
    private int favoriteStatus;
    /** 1 when the channel is locked. */
    @JsonProperty("lockStatus")
    private int lockStatus;
    /** 1 for a radio channel. */
    @JsonProperty("isAudio")
    private int isAudio;
    /** 1 when the channel offers catch-up. */
    @JsonProperty("isTVOD")
    private int isTVOD;
    /** Time-shift length; 0 when the channel has none. */
    @JsonProperty("PLTVLength")
    private int pltvLength;
    /**
     * The getter returns this same list instance, so changes made through it change this Schedule.
     */
    @JsonProperty("programList")
    private List<Program> programList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPicture() {
        return picture;
    }

    public int getDefinition() {
        return definition;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    /**
     * Changes only this object; nothing here sends the new value anywhere.
     */
    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getIsAudio() {
        return isAudio;
    }

    public int getIsTVOD() {
        return isTVOD;
    }

    /** Named here too, or Jackson would take this getter as a second property "pltvlength". */
    @JsonProperty("PLTVLength")
    public int getPLTVLength() {
        return pltvLength;
    }

    public List<Program> getProgramList() {
        return programList;
    }
}
