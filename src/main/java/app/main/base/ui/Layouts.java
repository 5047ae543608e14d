package app.main.base.ui;

import app.crop.R;

/** Layouts of the VIP retention dialog, the retention loading dialog and the image groups. */
public final class Layouts {
    public static final int layoutVipGoods = R.layout.vip_retain_dialog;
    public static final int layoutLoading = R.layout.vip_retain_loading;
    public static final int layoutCategory = R.layout.category_group_item;
    public static final int layoutImageItem = R.layout.category_image_item;
}
