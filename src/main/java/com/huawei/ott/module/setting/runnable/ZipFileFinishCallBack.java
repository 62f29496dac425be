/*
 * Receives the archive built by zipFile before the SFTP upload starts.
 */
package com.huawei.ott.module.setting.runnable;

import java.io.File;

public interface ZipFileFinishCallBack {

    void zipFileFinsh(File file);

}
