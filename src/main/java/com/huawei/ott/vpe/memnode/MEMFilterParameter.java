/*
 * A MEMNamedParameter subtype for content filters. It offers fixed key names for genre, area and
 * year, plus a value marker for year filters.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MEMFilterParameter extends MEMNamedParameter {

	private static final long serialVersionUID = 2190360350614443352L;
	/**
	 * The key strings are sent to the server exactly as written, so their case matters.
	 */
	public static final String KEY_GENRE = "Genre";
	public static final String KEY_AREA = "Producezone";
	public static final String KEY_YEAR = "Publishdate";

	/**
	 * This marker is a value, not a key. It is meant to pair with KEY_YEAR.
	 */
	public static final String FILTER_YEAR_BEFORE = "before";

	public MEMFilterParameter(String key, String value) {
		super(key, value);
	}

}
