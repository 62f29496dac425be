/*
 * Plain Jackson bean whose fields are mapped directly, through field visibility and the
 * @JsonProperty names. The JSON keys stay id, name, posterURL and episodeList whatever the
 * accessors are called. Unknown keys are skipped on reading, so JSON with extra keys still parses.
 */
package com.huawei.ott.vpe.customnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ott.vpe.vpenode.Episode;

import java.util.List;

/**
 * The category or series a VOD list screen opens with. It is passed between activities as JSON
 * in an intent extra; mEpisodeList holds the episodes of a series.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewCategory
{
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("posterURL")
    private String posterURL;

    /**
     * The field and its getmEpisodeList/setmEpisodeList accessors share the internal name
     * mEpisodeList, so Jackson links them and uses "episodeList" for all three.
     */
    @JsonProperty("episodeList")
    private List<Episode> mEpisodeList;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPosterURL()
    {
        return posterURL;
    }

    public void setPosterURL(String posterURL)
    {
        this.posterURL = posterURL;
    }

    /**
     * Returns the held list itself, not a copy; it is null when the JSON had no episodeList.
     */
    public List<Episode> getmEpisodeList()
    {
        return mEpisodeList;
    }

    public void setmEpisodeList(List<Episode> mEpisodeList)
    {
        this.mEpisodeList = mEpisodeList;
    }
}
