/*
 * Shared constants for the resource-customization feature: SharedPreferences keys that
 * ResourceUtils reads and writes, server paths and device-type query strings for fetching the
 * resource package, image suffixes, subpaths inside an unpacked package, the AES key string and
 * network timeouts.
 */
package com.huawei.ott.sdk.resourcecustomized;

import com.huawei.ott.sdk.ottutil.android.PathManager;

public class Constant {

    public static final String RESOURCE_PACKAGE_VERSION_KEY = "ResourcePackageVersion";

    public static final String NEED_USE_RESOURCE_PKG = "NeedUseResourcePkg";

    public static final String RESOURCE_DOWNLOADED = "ResourceDownLoaded";

    public static final String RESOURCE_DOWNLOADED_NEED_LOAD = "ResourceDownLoadedNeedLoad";

    public static final int TIMEOUT_MILLIS = 60 * 1000; // 60s
    public static final int READ_TIMEOUT = 60000;

    //请求获取更新包版本号的url
    public static final String CHECK_URL = "/EPG/jsp/multiscreen/GetMultiScreenVersion.jsp";
    //请求获取更新包的url
    public static final String RES_URL = "/EPG/jsp/multiscreen/GetMultiScreenResource.jsp";
    //请求获取更新包时需要带上的参数
    public static final String TYPE_PHONE = "?type=PHONE";
    /**
     * The query string carries its own leading '?', so it can be appended straight to a path, e.g.
     * RES_URL + TYPE_PAD ends in GetMultiScreenResource.jsp?type=PAD.
     */
    public static final String TYPE_PAD = "?type=PAD";
    public static final String NINE_PATCH_IMAGE_SUFFIX = ".9";
    public static final String IMAGE_SUFFIX = ".png";

    /**
     * Its bytes serve as the AES key in ResourceUtils, and AES256 copies the first 16 of them as
     * the IV. The string must therefore encode to at least 16 bytes, and to 16, 24 or 32 bytes for
     * AES to accept it.
     */
    public static final String MULTI_SCREEN_KEY = "MULTI_SCREEN_KEY_PLACEHOLDER_32B";
    /**
     * %1$s is filled by the first String.format argument, e.g. an app package name, which gives a
     * path inside that app's private files directory.
     */
    public static final String COOKIE_FILE = "/data/data/%1$s/files/cookie.txt";

    public static final String RESOURCE_STRINGS_PATH = "/string/";
    public static final String RESOURCE_IMAGE_PATH = "/img/";
    public static final String RESOURCE_COLOR_PATH = "/resource.rc";

    public static final String RESOURCE_PATH = "ResourcePath";
    /**
     * Evaluated once when the class initializes, so later changes in what PathManager returns are
     * not seen through this field.
     */
    public static final String RESOURCE_ZIP_DOWNLOAD_PATH = PathManager.getResourceCustomizedPath();

    public static final String FILE_TYPE_ZIP = "ZIP";
    public static final String FILE_TYPE_MD5 = "MD5";
    public static final String FILE_URI_PREFIX = "file://";

}
