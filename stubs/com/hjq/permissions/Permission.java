package com.hjq.permissions;

import android.Manifest;

/** Stand-in of the permission library's permission names (library not served): the groups the app asks for. */
public final class Permission {
    public static final class Group {
        public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
