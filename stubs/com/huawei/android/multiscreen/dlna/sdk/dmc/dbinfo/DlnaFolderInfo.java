// Stand-in for the DLNA SDK, which can't be had here: a folder entry of its media database.
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

public class DlnaFolderInfo extends DlnaBaseInfo {
}
