/*
 * Lists the two language choices, each with a text value, and converts text back into a constant.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum MEMLanguageType {
  ENGLISH("English"), LOCALE("Locale");


  private final String value;

  private MEMLanguageType(String type) {
    this.value = type;
  }

  public String getValue() {
    return value;
  }

  /**
   * Only an exact, case-sensitive "Locale" gives LOCALE. For example, null, "Spanish" and "locale"
   * all give ENGLISH.
   */
  public static MEMLanguageType typeForValue(String value) {
    MEMLanguageType result = MEMLanguageType.ENGLISH;
    if (value == null) {
      result = MEMLanguageType.ENGLISH;
    } else {
      if ("English".equals(value)) {
        result = MEMLanguageType.ENGLISH;
      } else if ("Locale".equals(value)) {
        result = MEMLanguageType.LOCALE;
      } else {
        result = MEMLanguageType.ENGLISH;
      }
    }
    return result;
  }
}
