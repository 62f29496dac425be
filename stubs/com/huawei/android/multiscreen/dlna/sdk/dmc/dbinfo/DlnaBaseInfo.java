// Stand-in for the DLNA SDK, which can't be had here: one entry of its media database.
package com.huawei.android.multiscreen.dlna.sdk.dmc.dbinfo;

public class DlnaBaseInfo {
}
