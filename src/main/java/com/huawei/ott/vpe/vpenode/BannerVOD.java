/*
 * Holds one banner item decoded by Jackson. Each private field is bound to a JSON key through
 * @JsonProperty and read or set through plain accessors. Key handling comes from Metadata, which
 * ignores unknown keys and leaves out nulls when writing.
 */
package com.huawei.ott.vpe.vpenode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 推荐的首页轮播图数据
 */
public class BannerVOD extends Metadata {
    @JsonProperty("name")
    private String name;
    @JsonProperty("pictureTitle")
    private String pictureTitle;
    @JsonProperty("pictureAD")
    private String pictureAD;
    /**
     * The JSON key is the upper-case ID, while the field and its accessors use id.
     */
    @JsonProperty("ID")
    private String id;
    /**
     * Kept as the String received; nothing here parses it into a boolean.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPictureTitle() {
        return pictureTitle;
    }

    public void setPictureTitle(String pictureTitle) {
        this.pictureTitle = pictureTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureAD() {
        return pictureAD;
    }

    public void setPictureAD(String pictureAD) {
        this.pictureAD = pictureAD;
    }

}
