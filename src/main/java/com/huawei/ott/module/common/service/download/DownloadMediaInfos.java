/*
 * Holds the media entries of a download as mapped from JSON under the "MediaInfo" key, ignoring
 * unknown properties. Each entry keeps bitrate, duration and size as strings. getStreamBitrateList
 * parses the bitrates into an ascending list of integers.
 */
package com.huawei.ott.module.common.service.download;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class holds the media information of a download, mapped from JSON.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadMediaInfos
{

    /**
     * Stays null when the JSON has no MediaInfo, and getStreamBitrateList then returns an empty
     * list.
     */
    @JsonProperty("MediaInfo")
    private List<MediaInfo> mediaInfoList;


    public List<Integer> getStreamBitrateList()
    {
        List<Integer> bitrateList = new ArrayList<Integer>();
        if (mediaInfoList != null)
        {
            for (MediaInfo mediaInfo : mediaInfoList)
            {
                // parseInt throws NumberFormatException for a null or non-numeric StreamBitrate,
                // so one bad entry fails the whole call.
                bitrateList.add(Integer.parseInt(mediaInfo.getStreamBitrate()));
            }
        }
        // Sorts ascending and keeps duplicates; for example, "800", "300" and "800" become [300,
        // 800, 800].
        Collections.sort(bitrateList);
        return bitrateList;

    }

    @Override
    public String toString()
    {
        return "DownloadMediaInfos{" + "mediaInfoList=" + mediaInfoList + '}';
    }

    /**
     * Internal class, the template corresponding to the media information
     */
    public static class MediaInfo
    {
        /**
         * Kept as the JSON string; it is parsed only by getStreamBitrateList.
         */
        @JsonProperty("StreamBitrate")
        private String streamBitrate;

        @JsonProperty("StreamDuration")
        private String streamDuration;

        @JsonProperty("StreamSize")
        private String streamSize;

        @Override
        public String toString()
        {
            return "DownloadMediaInfos{" + "streamBitrate='" + streamBitrate + '\'' + ", streamDuration='" + streamDuration + '\'' + ", streamSize='" + streamSize + '\''
                + '}';
        }

        public String getStreamBitrate()
        {
            return streamBitrate;
        }

        public void setStreamBitrate(String streamBitrate)
        {
            this.streamBitrate = streamBitrate;
        }

        public String getStreamDuration()
        {
            return streamDuration;
        }

        public void setStreamDuration(String streamDuration)
        {
            this.streamDuration = streamDuration;
        }

        public String getStreamSize()
        {
            return streamSize;
        }

        public void setStreamSize(String streamSize)
        {
            this.streamSize = streamSize;
        }
    }
}
