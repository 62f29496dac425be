/*
 * A genre metadata node mapped from genreId, genreType and genreName. newInstance builds one from
 * an ID and a name.
 */
package com.huawei.ott.vpe.memnode;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MEMGenre extends MEMMetadata{
	
	@JsonProperty("genreId")
	private String id;
	@JsonProperty("genreType")
	private int type;
	@JsonProperty("genreName")
	private String name;
	public static MEMGenre newInstance(String genreId, String genreName) {
		MEMGenre g = new MEMGenre();
		g.setGenreName(genreName);
		g.setGenreID(genreId);
		return g;
	}
	
	public String getGenreId() {
		return this.id;
	}
	public int getGenreType() {
		return type;
	}

	public String getGenreName() {
		// A null or empty name is replaced by a fixed placeholder string, so this getter never
		// returns an empty name.
		return TextUtils.isEmpty(name) ? "\u0130simGirilmemi\u015f" : name;
	}

	@Override
	public String toString() {
		// toString returns the raw name, which can be null, unlike getGenreName.
		return this.name;
	}
	public void setGenreType(int type) {
		this.type = type;
	}
	public void setGenreID(String id) {
		this.id = id;
	}
	public void setGenreName(String name) {
		this.name = name;
	}
}
