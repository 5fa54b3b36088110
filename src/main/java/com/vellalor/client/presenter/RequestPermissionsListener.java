package com.vellalor.client.presenter;

/**
 * Told whether the permission asked for through BaseActivity.permissionRequests is granted.
 */
public interface RequestPermissionsListener {
    void PermissionRationale(boolean granted);
}
