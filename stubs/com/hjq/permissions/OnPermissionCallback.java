package com.hjq.permissions;

import java.util.List;

/** Stand-in of the permission library's callback (library not served): granted / denied permissions of one request. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
