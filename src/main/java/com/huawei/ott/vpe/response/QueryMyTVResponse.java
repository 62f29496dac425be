package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.History;

import java.util.List;

/**
 * Only history comes as a list. Every other section comes as a count only. A count missing from
 * the JSON stays 0, so 0 cannot tell an empty section from an absent one.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryMyTVResponse extends BaseResponse {

    /**
     * History list
     */
    @JsonProperty("historyList")
    private List<History> historyList;

    /**
     * The History total
     */
    @JsonProperty("historyTotal")
    private int historyTotal;

    /**
     * The Favorite total
     */
    @JsonProperty("favoriteTotal")
    private int favoriteTotal;

    /**
     * The Reminder total
     */
    @JsonProperty("reminderTotal")
    private int reminderTotal;

    /**
     * The Recording total
     */
    @JsonProperty("recordingTotal")
    private int recordingTotal;

    /**
     * The Locked Channel total
     */
    @JsonProperty("lockedChannelTotal")
    private int lockedChannelTotal;

    /**
     * The Purchased History total
     */
    @JsonProperty("purchasedHistoryTotal")
    private int purchasedHistoryTotal;

    /**
     * The Friend Feed total
     */
    @JsonProperty("friendFeedTotal")
    private int friendFeedTotal;

    /**
     * The Friend total
     */
    @JsonProperty("friendTotal")
    private int friendTotal;

    /**
     * Gets history list.
     *
     * @return the history list
     */
    public List<History> getHistoryList() {
        // Returns the stored list itself. It is null when the JSON had no historyList.
        return historyList;
    }

    /**
     * Sets history list.
     *
     * @param historyList the history list
     */
    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    /**
     * Gets history total.
     *
     * @return the history total
     */
    public int getHistoryTotal() {
        // Set apart from historyList. Nothing here makes it equal the list size.
        return historyTotal;
    }

    /**
     * Sets history total.
     *
     * @param historyTotal the history total
     */
    public void setHistoryTotal(int historyTotal) {
        this.historyTotal = historyTotal;
    }

    /**
     * Gets favorite total.
     *
     * @return the favorite total
     */
    public int getFavoriteTotal() {
        // 0 when favoriteTotal is absent from the JSON.
        return favoriteTotal;
    }

    /**
     * Sets favorite total.
     *
     * @param favoriteTotal the favorite total
     */
    public void setFavoriteTotal(int favoriteTotal) {
        this.favoriteTotal = favoriteTotal;
    }

    /**
     * Gets reminder total.
     *
     * @return the reminder total
     */
    public int getReminderTotal() {
        // 0 when reminderTotal is absent from the JSON.
        return reminderTotal;
    }

    /**
     * Sets reminder total.
     *
     * @param reminderTotal the reminder total
     */
    public void setReminderTotal(int reminderTotal) {
        this.reminderTotal = reminderTotal;
    }

    /**
     * Gets recording total.
     *
     * @return the recording total
     */
    public int getRecordingTotal() {
        // 0 when recordingTotal is absent from the JSON.
        return recordingTotal;
    }

    /**
     * Sets recording total.
     *
     * @param recordingTotal the recording total
     */
    public void setRecordingTotal(int recordingTotal) {
        this.recordingTotal = recordingTotal;
    }

    /**
     * Gets locked channel total.
     *
     * @return the locked channel total
     */
    public int getLockedChannelTotal() {
        // 0 when lockedChannelTotal is absent from the JSON.
        return lockedChannelTotal;
    }

    /**
     * Sets locked channel total.
     *
     * @param lockedChannelTotal the locked channel total
     */
    public void setLockedChannelTotal(int lockedChannelTotal) {
        this.lockedChannelTotal = lockedChannelTotal;
    }

    /**
     * Gets purchased history total.
     *
     * @return the purchased history total
     */
    public int getPurchasedHistoryTotal() {
        // 0 when purchasedHistoryTotal is absent from the JSON.
        return purchasedHistoryTotal;
    }

    /**
     * Sets purchased history total.
     *
     * @param purchasedHistoryTotal the purchased history total
     */
    public void setPurchasedHistoryTotal(int purchasedHistoryTotal) {
        this.purchasedHistoryTotal = purchasedHistoryTotal;
    }

    /**
     * Gets friend feed total.
     *
     * @return the friend feed total
     */
    public int getFriendFeedTotal() {
        // 0 when friendFeedTotal is absent from the JSON.
        return friendFeedTotal;
    }

    /**
     * Sets friend feed total.
     *
     * @param friendFeedTotal the friend feed total
     */
    public void setFriendFeedTotal(int friendFeedTotal) {
        this.friendFeedTotal = friendFeedTotal;
    }

    /**
     * Gets friend total.
     *
     * @return the friend total
     */
    public int getFriendTotal() {
        // 0 when friendTotal is absent from the JSON.
        return friendTotal;
    }

    /**
     * Sets friend total.
     *
     * @param friendTotal the friend total
     */
    public void setFriendTotal(int friendTotal) {
        this.friendTotal = friendTotal;
    }
}
