/*
 * Maps one recording entry from JSON to a mostly read-only bean: Jackson fills the private fields
 * from the keys named in each annotation, and the getters expose them unchanged. Only id, type,
 * channelId and programId have setters, so those four are the only values that can change after
 * parsing; every other value comes from the parsed response. type and status stay raw ints with
 * the meanings the field comments give, and no method here checks their range.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An NPVR recording (QueryRecording, QuerySubRecording, HeartBit NPVRList).
 */
public class Recording extends Metadata {
    /** PVR task id; for a series recording the periodic task id. */
    @JsonProperty("ID")
    private String id;
    @JsonProperty("name")
    private String name;
    /** 3 for a single recording, anything else a series. */
    @JsonProperty("type")
    private int type;
    /** A PVRState value: -1 or 10 scheduled, 0 or 8 recorded, 1 recording, 2 failed. */
    @JsonProperty("status")
    private int status;
    /** Recorded part in percent while recording. */
    @JsonProperty("progress")
    private int progress;
    /**
     * Begin and end times are kept as the server's strings; nothing here parses or compares them.
     */
    @JsonProperty("beginTime")
    private String beginTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("mediaId")
    private String mediaId;
    @JsonProperty("programId")
    private String programId;
    /** Poster URL. */
    @JsonProperty("picture")
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPicture() {
        return picture;
    }
}
