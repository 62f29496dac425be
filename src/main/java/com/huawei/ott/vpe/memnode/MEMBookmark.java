/*
 * A JSON model of a bookmark, read and written by Jackson through the @JsonProperty field names.
 * Several getters and setters use names that differ from their JSON keys, such as getBookmarkId
 * for "id" and getBookmarkContentType for "type". The bookmark type is stored as a raw integer and
 * converted to and from MEMBookmarkType in its accessors.
 */
package com.huawei.ott.vpe.memnode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MEMBookmark extends MEMMetadata{
	@JsonProperty("id")
	private String	id;

	@JsonProperty("name")
	private String name;

	@JsonProperty("seriesname")
	private String seriesName;

	@JsonProperty("introduce")
	private String introduce;

	@JsonProperty("time")
	private int time;

	@JsonProperty("ratingid")
	private int ratingId;

	@JsonProperty("picture")
	private MEMPicture picture;
	
	@JsonProperty("fathervodid")
	private String fatherVODId;
	
	/**
	 * The raw integer from JSON is kept as it is. getBookmarkType maps it through typeForValue,
	 * which gives null for any value other than -1 to 3.
	 */
	@JsonProperty("bookMarkType")
	private int bookmarkType;
	
	@JsonProperty("pvrId")
	private int pvrId;
	/**
	 * The update time is kept as the server's string and is never parsed.
	 */
	@JsonProperty("updatetime")
	private String updateTime;
	
	@JsonProperty("type")
	private MEMContentType contentType;
	
	public String getBookmarkId() {
    return id;
  }

  public void setBookmarkId(String id) {
    this.id = id;
  }

  public MEMContentType getBookmarkContentType() {
    return contentType;
  }

  public void setBookmarkContentType(MEMContentType contentType) {
    this.contentType = contentType;
  }

  public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
	public int getBookmarkRatingId() {
    return ratingId;
  }

  public void setBookmarkRatingId(int ratingId) {
    this.ratingId = ratingId;
  }

	public MEMPicture getPicture() {
		return picture;
	}

	public void setPicture(MEMPicture picture) {
		this.picture = picture;
	}

	public String getBookmarkFatherVODId() {
		return fatherVODId;
	}
	
	public void setBookmarkFatherVODId(String fatherVODId) {
		this.fatherVODId = fatherVODId;
	}
	
	public MEMBookmarkType getBookmarkType() {
		return MEMBookmarkType.typeForValue(this.bookmarkType);
	}
	
	public void setBookmarkType(MEMBookmarkType type) {
    // Passing a null type throws NullPointerException, because getValue is called on it.
    this.bookmarkType = type.getValue();
  }
	
	public int getPVRId() {
		return pvrId;
	}
	
	public void setPVRId(int pvrId) {
		this.pvrId = pvrId;
	}
	
	/**
	 *@Description: get the update time of bookmarks
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	
	/**
	 *@Description: set the update time of bookmarks
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
