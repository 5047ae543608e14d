package app.common.module.main;

import app.crop.R;

/** Titles and descriptions of the permission list items. */
public final class StringIds {
    public static final int permissionTitleA = R.string.permission_title_a;
    public static final int permissionDescA = R.string.permission_desc_a;
    public static final int permissionTitleB = R.string.permission_title_b;
    public static final int permissionDescB = R.string.permission_desc_b;
    public static final int permissionTitleC = R.string.permission_title_c;
    public static final int permissionDescC = R.string.permission_desc_c;
}
