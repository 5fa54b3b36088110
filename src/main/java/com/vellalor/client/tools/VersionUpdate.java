/*
 * Starts a version check by passing the version, package type and token unchanged to the
 * presenter's bindService.
 */
package com.vellalor.client.tools;

import com.vellalor.client.presenter.VersionUpdateImpl;

/**检查新版本并升级*/
public class VersionUpdate {

    public static void checkVersion(VersionUpdateImpl presenter,
                                 String version,
                                 String apkType,
                                 String token) {

        presenter.bindService(version,apkType,token);

    }
}
