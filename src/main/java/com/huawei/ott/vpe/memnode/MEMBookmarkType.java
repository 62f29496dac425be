/*
 * Lists the bookmark categories, each paired with the integer code used in bookmark JSON.
 * typeForValue turns a code back into a constant.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum MEMBookmarkType {
  VOD_BOOKMARK(0),
  CPVR_BOOKMARK(1), 
  NPVR_BOOKMARK(2), 
  CATCHUP_TV_BOOKMARK(3), 
  /**
   * The code -1 stands for ALL rather than a single category.
   */
  ALL(-1);
  
  private final int bookmarkValue;

  public int getValue() {
    return bookmarkValue;
  }

  /**
   * The switch mirrors the constructor values. For example, 2 gives NPVR_BOOKMARK, and an unlisted
   * code such as 4 gives null, so callers must check the result.
   */
  public static MEMBookmarkType typeForValue(int value) {
    switch (value) {
      case 0:
        return VOD_BOOKMARK;
      case 1:
            return CPVR_BOOKMARK;
      case 2:
            return NPVR_BOOKMARK;
      case 3:
            return CATCHUP_TV_BOOKMARK;
      case -1:
            return ALL;
      default:
        return null;
    }
  }
  
  private MEMBookmarkType(int value) {
    this.bookmarkValue = value;
  }
}
