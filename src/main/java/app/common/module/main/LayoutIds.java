package app.common.module.main;

import app.crop.R;

/** Layout of the permission list page. */
public final class LayoutIds {
    public static final int permissionManager = R.layout.activity_permission_manager;
}
