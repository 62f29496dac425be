/*
 * A contract for content shown in lists: a title, a picture, cast, genre IDs and whether it is
 * subscribed.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface MEMListableContent {

  String title();

  MEMPicture picture();

  List<MEMCastInfo> castInfo();

  List<String> genreIds();

  boolean isSubscribed();

}
