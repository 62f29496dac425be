/*
 * A MEMNamedParameter subtype used for key–value extensions. It adds only its own constructors.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMExtension extends MEMNamedParameter {

	private static final long serialVersionUID = 1962479182221181381L;
	public MEMExtension() {	}
	public MEMExtension(String key, String value) {
		super(key, value);
	}
}
