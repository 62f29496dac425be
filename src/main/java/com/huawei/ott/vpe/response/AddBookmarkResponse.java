/*
 * Response to an add-bookmark request. It adds no fields, so callers read only the inherited code
 * and message and compare getRetCode() with the RetCode constants below.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility = Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddBookmarkResponse extends BaseMessageResponse {
    /**
     * These are decimal strings because getRetCode() turns a "0x"-prefixed server code into
     * decimal before any comparison.
     */
    public interface RetCode {
        public static final String SUCCESS = "0";
        public static final String CHANNEL_UNSUPPORT_TSTV = "85983450";
        public static final String SYSTEM_UNSUPPORT_TSTV = "85983456";
        public static final String CONTENT_UNEXIST = "85983252";    //信息不存在
        public static final String ARG_WRONG = "83886081";    //参数非法
        public static final String UNKNOWN_EXCEPTOIN = "87031808";    //服务器异常
    }
}
