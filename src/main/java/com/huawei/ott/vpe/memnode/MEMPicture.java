/*
 * Maps one JSON picture node to its icon string. It also defines PictureSize, whose constants each
 * carry a fixed string that getSeparator returns.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Picture of a VOD list entry.
 */
public class MEMPicture extends MEMMetadata {
    /** Picture sizes a request can ask for; the separator is the value sent as pictureSize. */
    public enum PictureSize {
        /**
         * Each constant's string equals its own name, so getSeparator() and name() give the same
         * text; for example, M yields "M".
         */
        S("S"), M("M");

        private final String separator;

        PictureSize(String separator) {
            this.separator = separator;
        }

        public String getSeparator() {
            return separator;
        }
    }

    /** Poster URL. */
    @JsonProperty("icon")
    private String icon;

    public String getIcon() {
        return icon;
    }
}
