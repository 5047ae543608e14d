package app.common.module.main;

import app.crop.R;

/** Views of the permission list page. */
public final class ViewIds {
    public static final int back = R.id.permission_back;
    public static final int permissionList = R.id.permission_list;
}
