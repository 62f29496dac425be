/*
 * Shared constants for the My TV module: an HD definition flag, picture size codes from XS to XL,
 * and type codes that mark VOD entries in history bookmarks and favorites.
 */
package com.huawei.ott.module.mytv.bean;

/**
 * MyTVUtil
 */
public class MyTVUtil {
	public static final int DEFINITION_HD = 1;

	public static final String PIC_SIZE_XS = "XS";

	public static final String PIC_SIZE_S = "S";

	public static final String PIC_SIZE_M = "M";

	public static final String PIC_SIZE_L = "L";

	public static final String PIC_SIZE_XL = "XL";

	public static final String HISTORY_BOOKMARK_TYPE_VOD = "0";
	
	public static final String FAVORITE_CONTENT_TYPE_VOD = "VOD";
}
