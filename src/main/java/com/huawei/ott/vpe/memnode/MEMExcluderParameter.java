/*
 * A MEMNamedParameter subtype that only adds its own serialVersionUID and constructors, so it can
 * be told apart from other parameter kinds.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMExcluderParameter extends MEMNamedParameter {

	private static final long serialVersionUID = 3984521892458488386L;
  /**
   * The empty constructor lets Jackson create the object before it fills the fields.
   */
  public MEMExcluderParameter() {
  }
  public MEMExcluderParameter(String key, String value){
    super(key, value);
  }

}
