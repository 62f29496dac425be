/*
 * Reply to deleting a series recording; it holds only what its parent declares, and JSON keys it
 * does not know are ignored.
 */
package com.huawei.ott.vpe.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility=Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class DeleteSeriesRecordingResponse extends BaseMessageResponse{

}
