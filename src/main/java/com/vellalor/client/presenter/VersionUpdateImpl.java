package com.vellalor.client.presenter;

/**
 * A screen that downloads a new version: it binds DownloadService for the apk at url.
 */
public interface VersionUpdateImpl {
    /**
     * apkName becomes the file's name; DownloadService adds ".apk".
     */
    void bindService(String url, String title, String apkName);
}
