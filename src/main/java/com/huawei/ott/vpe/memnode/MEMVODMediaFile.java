/*
 * Describes one media file of a VOD record as Jackson maps it from JSON, with each private field
 * bound to a JSON key and exposed by plain getters and setters. Unknown JSON keys are ignored, and
 * absent keys leave ints at 0 and strings at null. MEMVOD reads the elapse time of the first file
 * in its media-file list to compute its length, returning -1 only when that list is null or empty.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Field visibility ANY lets Jackson fill private fields directly, so the annotated names, not
 * accessor names, decide the JSON keys.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMVODMediaFile extends MEMMetadata {

    @JsonProperty("id")
    private String id;
    /**
     * Read by MEMVOD.getElpseSeconds for the first media file only; no unit conversion happens in
     * either class.
     */
    @JsonProperty("elapsetime")
    private int elapseTime;
    @JsonProperty("bitrate")
    private int bitrate;
    /**
     * Kept as a raw int with no boolean helper, unlike the 1/0 flags in MEMVOD, so callers
     * interpret the value themselves.
     */
    @JsonProperty("isdownload")
    private int isdownload;
    @JsonProperty("definition")
    private int definition;
    @JsonProperty("hdcpEnable")
    private int hdcpEnable;
    @JsonProperty("macrovision")
    private int macrovision;
    @JsonProperty("dimension")
    private int dimension;
    @JsonProperty("formatOf3D")
    private int formatOf3D;
    /**
     * Stored as the raw string from JSON; nothing in this class parses or splits it.
     */
    @JsonProperty("supportTerminal")
    private String supportTerminal;
    @JsonProperty("encrypt")
    private int encrypt;
    @JsonProperty("fileFormat")
    private int fileFormat;
    @JsonProperty("cgmsa")
    private int cgmsa;
    @JsonProperty("analogOutputEnable")
    private int analogOutputEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(int elapseTime) {
        this.elapseTime = elapseTime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(int isdownload) {
        this.isdownload = isdownload;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getHdcpEnable() {
        return hdcpEnable;
    }

    public void setHdcpEnable(int hdcpEnable) {
        this.hdcpEnable = hdcpEnable;
    }

    public int getMacrovision() {
        return macrovision;
    }

    public void setMacrovision(int macrovision) {
        this.macrovision = macrovision;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public int getFormatOf3D() {
        return formatOf3D;
    }

    public void setFormatOf3D(int formatOf3D) {
        this.formatOf3D = formatOf3D;
    }

    public String getSupportTerminal() {
        return supportTerminal;
    }

    public void setSupportTerminal(String supportTerminal) {
        this.supportTerminal = supportTerminal;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public int getCgmsa() {
        return cgmsa;
    }

    public void setCgmsa(int cgmsa) {
        this.cgmsa = cgmsa;
    }

    public int getAnalogOutputEnable() {
        return analogOutputEnable;
    }

    public void setAnalogOutputEnable(int analogOutputEnable) {
        this.analogOutputEnable = analogOutputEnable;
    }
}
