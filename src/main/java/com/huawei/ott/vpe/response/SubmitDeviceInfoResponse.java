/*
 * Adds nothing to BaseMessageResponse beyond the Jackson binding annotations for a device info
 * reply.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.ANY )
@JsonIgnoreProperties( ignoreUnknown = true )
public class SubmitDeviceInfoResponse extends BaseMessageResponse
{
}
